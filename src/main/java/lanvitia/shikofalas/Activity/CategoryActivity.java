/*
 * Shows a paged two-column grid of categories fetched with "cat_list" requests. loadCategories
 * runs a CategoryLoadTask for the current page. Its callback appends a non-empty batch, advances
 * page and refreshes the adapter, while an empty batch sets endReached. The endless-scroll
 * listener triggers further loads until then, and afterwards it only calls adapter.loadMore.
 */
package lanvitia.shikofalas.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.shikofalas.R;

import java.util.ArrayList;

import paging.scroll.recycler.util.EndlessScrollListener;
import lanvitia.shikofalas.adapter.CategoryAdapter;
import lanvitia.shikofalas.callbacks.BaseCallback;
import lanvitia.shikofalas.callbacks.CategoryCallback;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.model.Category;
import lanvitia.shikofalas.h.CategoryLoadTask;
import lanvitia.shikofalas.utils.AdHelper;

public class CategoryActivity extends AppCompatActivity {

    ArrayList<Category> categories;
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    FrameLayout loadingView;
    GridLayoutManager layoutManager;
    /**
     * Next page to request; it advances only when a batch has items.
     */
    int page = 1;
    Toolbar toolbar;
    Boolean endReached = false;
    /**
     * Turned on by the first scroll-driven load. After that, updateAdapter refreshes the adapter
     * instead of rebuilding it.
     */
    Boolean loadingMore = false;
    AdHelper contentHelper;
    CategoryLoadTask categoryLoader;

    private void loadCategories() {
        categoryLoader = new CategoryLoadTask(new CategoryCallback() {
            @Override
            public void onStart() {
                // The full-screen loader appears only while the grid is still empty; later pages
                // load behind the existing items.
                if (categories.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCategoriesLoaded(String success, ArrayList<Category> loadedCategories) {
                // Only the batch size decides the outcome. An empty first page leaves adapter
                // null, so loadMore throws and the catch hides the loader.
                if (loadedCategories.size() == 0) {
                    endReached = true;
                    try {
                        adapter.loadMore();
                    } catch (Exception e) {
                        loadingView.setVisibility(View.INVISIBLE);
                        e.printStackTrace();
                    }
                } else {
                    page++;
                    categories.addAll(loadedCategories);
                    loadingView.setVisibility(View.INVISIBLE);
                    updateAdapter();
                }
            }
        }, contentHelper.buildRequest("cat_list", page, "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", null));
        categoryLoader.execute();
    }

    public void updateAdapter() {
        if (!loadingMore) {
            adapter = new CategoryAdapter(CategoryActivity.this, categories, new BaseCallback() {
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.isDarkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);


        contentHelper = new AdHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen directly rather than going through onBackPressed.
                finish();
            }
        });
        categories = new ArrayList<>();
        loadingView = findViewById(R.id.load_video);
        recyclerView = findViewById(R.id.tv);
        recyclerView.setHasFixedSize(true);
        // Fixed at two columns, whatever the value of AppConfig.lastPosition.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Full-width items span both columns; others take one.
                return adapter.isFullWidth(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if(!endReached){
                    // A zero-delay post runs the load after the scroll callback returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = true;
                            loadCategories();
                        }
                    }, 0);
                }else {
                    adapter.loadMore();
                }
            }
        });

        // The first page loads only when the user name matches the device key; otherwise ads are
        // requested instead.
        if (AppConfig.userName.equals(AppConfig.playerHandler.getDeviceKey())) {
            loadCategories();
        } else {
            contentHelper.loadAds();
        }
        LinearLayout adBanner = findViewById(R.id.adView);
        contentHelper.showBanner(adBanner);
    }

}
