/*
 * Lists categories from a list it shares with the caller, followed by one loading row while paging
 * is still on. A tap on a category opens Category_tv_Activity with the category's "cid" and
 * "name". loadMore removes the loading row once.
 */
package lanvitia.shikofalas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.shikofalas.R;

import java.util.ArrayList;

import lanvitia.shikofalas.Activity.Category_tv_Activity;
import lanvitia.shikofalas.callbacks.BaseCallback;
import lanvitia.shikofalas.model.Category;

/**
 * Category rows, then a loading row until loadMore says that paging is over; a tap opens the
 * category's channels.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<Category> categories;
    /**
     * Starts true, so a new adapter shows a loading row after the categories until loadMore is
     * called.
     */
    private boolean loading = true;

    public CategoryAdapter(Context context, ArrayList<Category> categories, BaseCallback callback) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size() + (loading ? 1 : 0);
    }

    /**
     * This is true only at the index just after the last category, which is the loading row while
     * loading is true.
     */
    public boolean isFullWidth(int position) {
        return position == categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the loading row and 0 is a category row.
        return isFullWidth(position) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.row_item : R.layout.row_loading;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!isFullWidth(position)) {
            ((TextView) holder.itemView).setText(categories.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so rows that moved
                    // since binding still open the category under the finger.
                    Category category = categories.get(holder.getAdapterPosition());
                    Intent intent = new Intent(context, Category_tv_Activity.class);
                    intent.putExtra("cid", category.getId());
                    intent.putExtra("name", category.getName());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * This works only once: the loading row sits at index categories.size(), and later calls do
     * nothing.
     */
    public void loadMore() {
        if (loading) {
            loading = false;
            notifyItemRemoved(categories.size());
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
