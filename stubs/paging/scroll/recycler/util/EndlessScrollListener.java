package paging.scroll.recycler.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for an outside endless-scroll helper that no package registry serves: once the list has
 * grown, it asks for the next page when the last visible row comes within a few rows of the end.
 * The screen loads the first page itself.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 4;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemsCount = layoutManager.getItemCount();
        if (loading && totalItemsCount > previousTotal) {
            loading = false;
            previousTotal = totalItemsCount;
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemsCount) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage, totalItemsCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
