/*
 * Shows a paged grid of channels and opens the chosen one in a player screen. loadChannels builds
 * a request for the current page and runs a ChannelLoader. Its callback appends each batch to
 * channels, inserting null placeholder entries when ad slots are on, then advances page and
 * refreshes the adapter. An endless-scroll listener calls loadChannels again until an empty batch
 * sets endReached. A click goes through AdHelper.showInterstitial, and onInterstitialDone picks
 * the target screen from the item's type and hands over the whole list through
 * AppConfig.channelList.
 */
package lanvitia.shikofalas.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvitia.shikofalas.R;

import java.util.ArrayList;

import paging.scroll.recycler.util.EndlessScrollListener;
import lanvitia.shikofalas.YoutubeActivity;
import lanvitia.shikofalas.adapter.ChannelAdapter;
import lanvitia.shikofalas.callbacks.DetailCallback;
import lanvitia.shikofalas.callbacks.StatusCallback;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.model.ChannelItem;
import lanvitia.shikofalas.h.ChannelLoader;
import lanvitia.shikofalas.utils.AdHelper;

public class All_Activity extends AppCompatActivity {

    /**
     * Holds only the fetched items, without null placeholders; channels is the list the adapter
     * shows.
     */
    ArrayList<ChannelItem> loadedChannels;
    ArrayList<ChannelItem> channels;
    RecyclerView recyclerView;
    ChannelAdapter adapter;
    FrameLayout loadingView;
    GridLayoutManager gridManager;
    /**
     * Page number sent with the next request. It advances only after a non-empty batch, so an
     * error or unauthorised response leaves the same page to be requested again.
     */
    int page = 1;
    /**
     * Set once an empty batch arrives; from then on, scroll events only call adapter.loadMore and
     * make no further requests.
     */
    Boolean endReached = false;
    /**
     * False until the first scroll-driven load. updateAdapter uses it to choose between building a
     * new adapter and notifying the existing one.
     */
    Boolean loadingMore = false;
    AdHelper contentHelper;
    FloatingActionButton fab;
    ChannelLoader channelLoader;

    /**
     * Number of real items between null placeholders; it stays 0 when neither ad slot flag is set.
     */
    private int adInterval = 0;

    private void loadChannels() {
        channelLoader = new ChannelLoader(new DetailCallback() {
            @Override
            public void onStart() {
                if (channels.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEpisodesLoaded(String status, String successCode, String message, ArrayList<ChannelItem> loadedChannels) {
                // Status "1" with any success code other than "-1" is a usable response. A "-1"
                // shows an unauthorised-access error with the server message, and any other status
                // only hides the loading view below.
                if (status.equals("1")) {
                    if (!successCode.equals("-1")) {
                        if (loadedChannels.size() == 0) {
                            endReached = true;
                            try {
                                adapter.loadMore();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            All_Activity.this.loadedChannels.addAll(loadedChannels);
                            for (int i = 0; i < loadedChannels.size(); i++) {
                                channels.add(loadedChannels.get(i));
                                // a null entry is inserted after every adInterval items
                                if (AppConfig.showAdSlots || AppConfig.showFallbackAdSlots) {
                                    // Counting restarts after the most recent null, even one added
                                    // in an earlier batch. With adInterval 4 and no null yet
                                    // (lastIndex -1), adding the 4th item gives size 4 and 4 - 0 =
                                    // 4, so a null goes in at index 4. The next null follows 4
                                    // items later, at index 9. The last item of a batch never gets
                                    // one, so the list never ends in a placeholder. adInterval
                                    // must be nonzero here, or the modulo throws
                                    // ArithmeticException.
                                    int lastIndex = channels.lastIndexOf(null);
                                    if ((channels.size() - (lastIndex + 1)) % adInterval == 0 && loadedChannels.size() - 1 != i) {
                                        channels.add(null);
                                    }
                                }
                            }
                            page++;
                            loadingView.setVisibility(View.INVISIBLE);
                            updateAdapter();
                        }
                    } else {
                        contentHelper.showError(getString(R.string.error_unauth_access), message);
                    }
                }
                // Runs for every response delivered here, so the spinner is gone whatever the
                // outcome.
                loadingView.setVisibility(View.GONE);
            }
        }, contentHelper.buildRequest("all", page, "", "", "", "", "", "",
                "", "", "", "", "", "",
                "", "", "", null));
        channelLoader.execute();
    }

    public void updateAdapter() {
        if (!loadingMore) {
            // Navigation happens later, in onInterstitialDone, with the same position.
            adapter = new ChannelAdapter(All_Activity.this, channels, new ChannelAdapter.ChannelClickListener() {
                @Override
                public void onClick(ChannelItem item, int position) {
                    contentHelper.showInterstitial(position, "");
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Guarded because an adapter exists only after a first batch has loaded.
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.isDarkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // showAdSlots wins over showFallbackAdSlots when both are set; the chosen value is the ad
        // spacing used in loadChannels.
        if (AppConfig.showAdSlots) {
            adInterval = AppConfig.adSlotInterval;
        } else if (AppConfig.showFallbackAdSlots) {
            adInterval = AppConfig.fallbackAdSlotInterval;
        }
        contentHelper = new AdHelper(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("All TV");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        channels = new ArrayList<>();
        loadedChannels = new ArrayList<>();
        loadingView = findViewById(R.id.load_video);
        fab = findViewById(R.id.fab);

        recyclerView = findViewById(R.id.tv);
        // lastPosition selects the column count: 0 gives 2, 1 gives 3, 2 gives 4, and anything
        // else gives 3.
        if(AppConfig.lastPosition ==0) {
            gridManager = new GridLayoutManager(this,2);
            gridManager.setSpanCount(2);
        }else {
            if (AppConfig.lastPosition ==1){
                gridManager = new GridLayoutManager(this,3);
                gridManager.setSpanCount(3);
            }else if (AppConfig.lastPosition ==2){
                gridManager = new GridLayoutManager(this,4);
                gridManager.setSpanCount(4);
            }else {
                gridManager = new GridLayoutManager(this,3);
                gridManager.setSpanCount(3);
            }

        }
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Item views whose type is below VIEW_LOADING and that are not flagged full span
                // take one column. Loading and full-span rows take the whole row.
                return adapter.getItemViewType(position) < ChannelAdapter.VIEW_LOADING && !adapter.isFullSpan(position) ? 1 : gridManager.getSpanCount();
            }
        });
        recyclerView.setLayoutManager(gridManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
               if(!endReached){
                   // Posting with no delay runs the load after the current scroll callback
                   // returns, not inside it.
                   new Handler().postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           loadingMore = true;
                           loadChannels();
                       }
                   }, 0);
                }else {
                   adapter.loadMore();
               }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top button appears once the first visible position passes 6 and
                // hides again near the top.
                if (gridManager.findFirstVisibleItemPosition() > 6) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Channels load only when AppConfig.userName matches the device key from playerHandler;
        // otherwise the grid stays empty.
        if (AppConfig.userName.equals(AppConfig.playerHandler.getDeviceKey())) {
            loadChannels();
        }

        // Replaces the AdHelper made above with one that reports when an interstitial is done. The
        // first loadChannels call above used the earlier instance; scroll-driven loads from here
        // on use this one.
        contentHelper = new AdHelper(this, new StatusCallback() {
            @Override
            public void onInterstitialDone(int position, String type) {
                Intent intentD;
                // position indexes channels with its null placeholders included. Types other than
                // "youtube", "Online" and "Webview" open nothing.
                if(channels.get(position).getType().equals("youtube")) {
                    intentD = new Intent(All_Activity.this, YoutubeActivity.class);
                }else if(channels.get(position).getType().equals("Online")){
                    intentD = new Intent(All_Activity.this, Web_video_Activity.class);
                }else if(channels.get(position).getType().equals("Webview")){
                    intentD = new Intent(All_Activity.this, Webview_Activity.class);
                }else {
                    return;
                }
                intentD.putExtra("pos", position);
                // The whole list is copied, nulls included, so "pos" still points at the same item
                // in AppConfig.channelList for the opened screen.
                AppConfig.channelList.clear();
                AppConfig.channelList.addAll(channels);
                intentD.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentD);
            }
        });
        LinearLayout adBanner = findViewById(R.id.adView);
        contentHelper.showBanner(adBanner);
    }
}
