/*
 * Plays one YouTube video from the shared AppConfig.channelList, chosen by the "pos" intent extra,
 * and lets the user bookmark it. onCreate sets a full-screen theme and starts player
 * initialisation with this activity as listener. It also records a view on a background thread,
 * fills in the title and view count, and marks the item as recent. Once the player is ready,
 * onInitializationSuccess loads the item's video id and starts playback. The bookmark button
 * toggles the item in FavoritesStore and swaps its icon to match.
 */
package lanvitia.shikofalas;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.lanvitia.shikofalas.R;

import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.database.FavoritesStore;
import lanvitia.shikofalas.network.ApiClient;
import lanvitia.shikofalas.utils.AdHelper;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    YouTubePlayerView playerView;
    TextView titleView;
    TextView viewsView;
    private ImageView favButton;
    int position;
    AdHelper contentHelper;
    private FavoritesStore favorites;

    private void applyTheme(int theme) {
        setTheme(theme);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        Log.d("Youtube", "Done");
        // position is set in onCreate before initialize is called, so it already holds the intent
        // value when this callback runs.
        player.loadVideo(AppConfig.channelList.get(position).getVideoId());
        player.play();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // A failed start is only logged; the screen stays open with no video.
        Log.d("Youtube", "Failed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme(AppConfig.isDarkTheme ? R.style.AppTheme4 : R.style.AppTheme3);
        // Window features must be requested before any content is set, so these lines come ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        // Initialize favorites store
        favorites = new FavoritesStore(this);

        contentHelper = new AdHelper(this);
        // Defaults to 0. Every lookup below indexes AppConfig.channelList with it, so the entry at
        // that index must be a real item and not a null placeholder.
        position = getIntent().getIntExtra("pos", 0);
        playerView = findViewById(R.id.youtubePlay);
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        LinearLayout adBanner = findViewById(R.id.adView);
        contentHelper.showBanner(adBanner);

        titleView = findViewById(R.id.titel);
        viewsView = findViewById(R.id.view);

        // Setup favorite button
        favButton = findViewById(R.id.imageView_fav_home);
        
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle favorite status for the youtube video
                boolean isFavorite = favorites.toggleFavorite(AppConfig.channelList.get(position));
                
                // toggleFavorite returns the new state: true means the item was just added.
                if (isFavorite) {
                    // Item added to favorites
                    favButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark));
                    Toast.makeText(YoutubeActivity.this, getString(R.string.add_to_fav), Toast.LENGTH_SHORT).show();
                } else {
                    // Item removed from favorites
                    favButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark2));
                    Toast.makeText(YoutubeActivity.this, getString(R.string.remove_from_fav), Toast.LENGTH_SHORT).show();
                }
            }
        });

        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                // Sends a "tv" request with the item's id off the main thread; the response is
                // discarded.
                ApiClient.postRequest(AppConfig.apiUrl, contentHelper.buildRequest("tv", 0, "",
                        AppConfig.channelList.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", "", null));
                return null;
            }
        }.execute();

        titleView.setText(AppConfig.channelList.get(position).getTitle());
        // getViews must return a numeric string, because Double.parseDouble throws
        // NumberFormatException otherwise.
        viewsView.setText(contentHelper.formatViews(Double.parseDouble(AppConfig.channelList.get(position).getViews())) + " views");
        
        // Check if item is in favorites and update UI accordingly
        Boolean isFav = favorites.isFavorite(AppConfig.channelList.get(position).getId());
        // Add to recent when item is viewed
        favorites.addRecent(AppConfig.channelList.get(position));
        
        // The icon starts from the stored bookmark state: ic_bookmark when the item is saved,
        // ic_bookmark2 when it is not.
        if (isFav)
            favButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark));
        else
            favButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark2));
    }
}
