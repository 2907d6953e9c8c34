/*
 * Shows the channels of one entry from AppConfig.movieList, chosen by the "pos" intent extra, in a
 * grid without any network fetch. loadBanner takes that entry's channel list and hands it to a
 * BannerAdapter. The endless-scroll listener only asks the adapter to load more, and only once.
 * When the user-name check fails, ads are requested in place of the list, and a banner ad is shown
 * in both cases.
 */
package lanvitia.shikofalas.Activity;

import android.os.Bundle;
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
import lanvitia.shikofalas.adapter.BannerAdapter;
import lanvitia.shikofalas.callbacks.BaseCallback;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.model.ChannelItem;
import lanvitia.shikofalas.utils.AdHelper;

public class Banner_Activity extends AppCompatActivity {

    ArrayList<ChannelItem> banners;
    int position;
    RecyclerView recyclerView;
    BannerAdapter adapter;
    FrameLayout loadingView;
    GridLayoutManager layoutManager;
    Boolean scrollLoaded = false;
    /**
     * When false, updateAdapter builds and attaches a new adapter; when true, it refreshes the
     * existing one.
     */
    Boolean adapterReady = false;
    AdHelper contentHelper;

    private void loadBanner() {
        // The list comes straight from the shared AppConfig.movieList, so that list must already
        // hold an entry at position.
        banners = AppConfig.movieList.get(position).getChannels();
        updateAdapter();
        loadingView.setVisibility(View.GONE);
    }

    public void updateAdapter() {
        if (!adapterReady) {
            adapter = new BannerAdapter(Banner_Activity.this, banners, new BaseCallback() {
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.isDarkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        contentHelper = new AdHelper(this);
        // Defaults to 0 when the extra is absent; it indexes AppConfig.movieList for both the
        // title and the content.
        position = getIntent().getIntExtra("pos", 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(AppConfig.movieList.get(position).getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadingView = findViewById(R.id.load_video);
        recyclerView = findViewById(R.id.tv);
        recyclerView.setHasFixedSize(true);
        // Same column choice as the other grids: lastPosition 0 gives 2, 1 gives 3, 2 gives 4, and
        // anything else gives 3.
        if(AppConfig.lastPosition ==0) {
            layoutManager = new GridLayoutManager(this,2);
        }else {
            if (AppConfig.lastPosition ==1){
                layoutManager = new GridLayoutManager(this,3);
            }else if (AppConfig.lastPosition ==2){
                layoutManager = new GridLayoutManager(this,4);
            }else {
                layoutManager = new GridLayoutManager(this,3);
            }

        }
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items the adapter marks full width fill the row; all others take one column.
                return adapter.isFullWidth(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // scrollLoaded makes this call adapter.loadMore at most once for the life of the
                // screen. If that call throws, the loading view is hidden.
                if (!scrollLoaded) {
                    scrollLoaded = true;
                    try {
                        adapter.loadMore();
                    } catch (Exception e) {
                        loadingView.setVisibility(View.INVISIBLE);
                        e.printStackTrace();
                    }
                }
            }
        });

        // Only a matching user name and device key shows the list; otherwise only ads are
        // requested.
        if (AppConfig.userName.equals(AppConfig.playerHandler.getDeviceKey())) {
            loadBanner();
        } else {
            contentHelper.loadAds();
        }
        LinearLayout adBanner = findViewById(R.id.adView);
        contentHelper.showBanner(adBanner);
    }

}
