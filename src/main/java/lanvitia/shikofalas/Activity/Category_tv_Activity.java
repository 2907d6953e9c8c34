/*
 * Shows one category's channels, taken from the "cid" intent extra, in a paged grid that loads
 * more as the user scrolls. loadChannels sends a request for the current page, and its callback
 * adds the results to channels, sometimes with null placeholder slots mixed in. refreshAdapter
 * then builds the adapter the first time and only notifies it on later loads, depending on the
 * reloading flag. A tap first goes through adHelper's interstitial, and onInterstitialDone then
 * opens a player screen chosen by the channel's type.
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
import lanvitia.shikofalas.h.ChannelLoader;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.callbacks.DetailCallback;
import lanvitia.shikofalas.callbacks.StatusCallback;
import lanvitia.shikofalas.model.ChannelItem;
import lanvitia.shikofalas.utils.AdHelper;

public class Category_tv_Activity extends AppCompatActivity {
    FloatingActionButton fab;
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    ArrayList<ChannelItem> channels;
    ChannelAdapter adapter;
    /**
     * The next page to request. It goes up only after a non-empty page arrives, so after a reply
     * whose success is not "1" the next scroll asks for the same page again.
     */
    int page = 1;
    /**
     * reloading stays false until the first scroll-triggered load, so refreshAdapter creates the
     * adapter once and later only notifies it. noMoreData is set by the first empty page and is
     * never cleared.
     */
    Boolean reloading = false, noMoreData = false;
    FrameLayout loadingView;
    /**
     * Holds only the received items, without the null slots that channels gets.
     */
    ArrayList<ChannelItem> allChannels;
    ChannelLoader fetchTask;
    AdHelper adHelper;
     /**
      * Stays 0 when neither slot flag is set. The insertion loop checks the same flags, so it
      * never takes a modulo by this value in that case.
      */
     private int adInterval = 0;

    private void loadChannels() {
        fetchTask = new ChannelLoader(new DetailCallback() {
            @Override
            public void onEpisodesLoaded(String success, String successCode, String message, ArrayList<ChannelItem> items) {
                if (success.equals("1")){
                    // A "-1" success code shows the unauthorized-access error dialog instead of adding
                    // items.
                    if (!successCode.equals("-1")){
                        // An empty page means the end of the list. adapter is still null if even
                        // the first page was empty, so the try/catch absorbs the failed call.
                        if (items.size()==0){
                            noMoreData=true;
                            try {
                                adapter.loadMore();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            allChannels.addAll(items);
                            for (int i = 0; i < items.size(); i++) {
                                channels.add(items.get(i));
                                // a null entry is a placeholder slot inserted every adInterval items
                                if (AppConfig.showAdSlots || AppConfig.showFallbackAdSlots) {
                                    // Example with adInterval 4 and a first page of 10 items: a
                                    // slot goes in after items 4 and 8, at indexes 4 and 9, giving
                                    // 12 entries.
                                    int lastAdIndex = channels.lastIndexOf(null);
                                    int itemsSinceLastAd = (channels.size() - (lastAdIndex+1));
                                    // The i check keeps a slot from being added after the last
                                    // item of a page.
                                    if (itemsSinceLastAd % adInterval == 0&&items.size()-1!=i) {
                                        channels.add(null);
                                    }
                                }
                            }
                            page++;
                            loadingView.setVisibility(View.INVISIBLE);
                            refreshAdapter();
                        }
                    }else {
                        adHelper.showError(getString(R.string.error_unauth_access),message);
                    }
                }

                // Runs for every reply, including failures and the error case.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                // The loading overlay covers only the first load. Later pages load behind the
                // existing grid.
                if (channels.size() == 0) loadingView.setVisibility(View.VISIBLE);
            }
        },adHelper.buildRequest("cat_tv",page,"", "", "", "", getIntent().getExtras().getString("cid"), "",
                "", "", "", "", "", "", "",
                "","",null));
        fetchTask.execute();
    }

    public void refreshAdapter() {
        if(!reloading) {
            adapter = new ChannelAdapter(this, channels, new ChannelAdapter.ChannelClickListener() {
                @Override
                public void onClick(ChannelItem item, int position) {
                    // position indexes channels, null slots included. Navigation happens later, in
                    // the StatusCallback's onInterstitialDone.
                    adHelper.showInterstitial(position,"");
                }


            });
            recyclerView.setAdapter(adapter);
        }
        else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView to apply to this
        // screen.
        setTheme(AppConfig.isDarkTheme?R.style.AppTheme2:R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // A load started in onCreate builds its request with this instance. Further down, the
        // field is replaced by one that has a StatusCallback, and the click listener reads the
        // field at click time, so it gets that replacement.
        adHelper = new AdHelper(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Needs the launching intent to carry extras with "name" and "cid", since getExtras() is
        // dereferenced directly.
        setTitle(getIntent().getExtras().getString("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // showAdSlots takes precedence over showFallbackAdSlots when choosing the slot spacing.
        if (AppConfig.showAdSlots) {
            adInterval = AppConfig.adSlotInterval;
        } else if (AppConfig.showFallbackAdSlots) {
            adInterval = AppConfig.fallbackAdSlotInterval;
        }

        channels = new ArrayList<>();
        allChannels = new ArrayList<>();
        loadingView = findViewById(R.id.load_video);
        fab = findViewById(R.id.fab);
        recyclerView = findViewById(R.id.tv);
        // lastPosition 0, 1 and 2 give 2, 3 and 4 columns. Any other value gives 3.
        switch (AppConfig.lastPosition) {
            case 0:
                gridLayoutManager = new GridLayoutManager(this, 2);
                gridLayoutManager.setSpanCount(2);
                break;
            case 1:
                gridLayoutManager = new GridLayoutManager(this, 3);
                gridLayoutManager.setSpanCount(3);
                break;
            case 2:
                gridLayoutManager = new GridLayoutManager(this, 4);
                gridLayoutManager.setSpanCount(4);
                break;
            default:
                gridLayoutManager = new GridLayoutManager(this, 3);
                gridLayoutManager.setSpanCount(3);
                break;
        }
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Views with a type below VIEW_LOADING take one cell unless the adapter marks them
                // full span. Every other type fills the whole row.
                return adapter.getItemViewType(position) < ChannelAdapter.VIEW_LOADING ? !adapter.isFullSpan(position) ? 1 : gridLayoutManager.getSpanCount() : gridLayoutManager.getSpanCount();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
            // The page argument of onLoadMore is ignored. The page field decides what gets
            // fetched.
            recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                if (!noMoreData) {
                    // A zero delay still moves the load out of the scroll callback and onto the
                    // next main-thread message.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloading = true;
                            loadChannels();
                        }
                    }, 0);
                }else{
                    adapter.loadMore();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top button appears only once the first visible position is past 6.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 6) {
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
        // Loading starts only when the user name matches the device key. Otherwise the list stays empty.
        if(AppConfig.userName.equals(AppConfig.playerHandler.getDeviceKey())){loadChannels();}
        adHelper = new AdHelper(this, new StatusCallback() {
            @Override
            public void onInterstitialDone(final int position, String type) {
                Intent in2=null;

                 // Only the types "youtube", "Online" and "Webview" open a screen. Any other type
                 // returns without navigating.
                 if( channels.get(position).getType().equals("youtube")){
                    in2 = new Intent(Category_tv_Activity.this, YoutubeActivity.class);
                }else if( channels.get(position).getType().equals("Online")){
                     in2 = new Intent(Category_tv_Activity.this, Web_video_Activity.class);
                }else if( channels.get(position).getType().equals("Webview")){
                     in2 = new Intent(Category_tv_Activity.this, Webview_Activity.class);
                 }
                else {
                    return;

                }
                in2.putExtra("pos", position);
                // The whole list is copied, slots included, so the "pos" extra points at the same
                // entry in AppConfig.channelList.
                AppConfig.channelList.clear();
                AppConfig.channelList.addAll(channels);
                in2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in2);
            }
        });
        LinearLayout adLayout=findViewById(R.id.adView);
        adHelper.showBanner(adLayout);
    }

   }
