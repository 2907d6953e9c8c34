/*
 * Exercises the player, favourites and about screens under Robolectric. Each player screen is
 * started with an intent whose "pos" extra indexes AppConfig.channelList, which the test fills
 * first because ScreenCase empties it. The YouTube test covers the title, the view-count text, the
 * player calls, bookmark toggling with its icon and toast, the recent table and the "tv" report.
 * The favourites test goes from the store through the list to Web_video_Activity. The rest check
 * the URLs handed to the video and web views, the about texts, and that the toolbar button closes
 * the screen.
 */
package lanvitia.shikofalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;
import com.lanvitia.shikofalas.R;

import lanvitia.shikofalas.Activity.AboutActivity;
import lanvitia.shikofalas.Activity.Favourite_Activity;
import lanvitia.shikofalas.Activity.Web_video_Activity;
import lanvitia.shikofalas.Activity.Webview_Activity;
import lanvitia.shikofalas.database.FavoritesStore;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.model.ChannelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest extends ScreenCase {

    /**
     * The player screens read "pos" as an index into AppConfig.channelList, so at(0) selects the
     * first item the test added.
     */
    private static Intent at(int pos) {
        return new Intent().putExtra("pos", pos);
    }

    /**
     * Uses the drawable's shadow to get the resource id it was built from, so the icon checks
     * compare ids rather than images.
     */
    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void youtubePlayerShowsPlaysBookmarksAndReportsTheView() throws Exception {
        // This empty reply answers the view report the screen sends, which is read back at the end
        // of the test. Its body plays no part in the assertions.
        reply("{\"nemosofts\":[]}");
        // The assertion below expects the views value 1234 to be shown as "1.2K views".
        AppConfig.channelList.add(new ChannelItem("42", "Match Day", "youtube", "vid42", "1234"));
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, at(0)).setup().get();

        assertEquals("Match Day", ((TextView) activity.findViewById(R.id.titel)).getText().toString());
        assertEquals("1.2K views", ((TextView) activity.findViewById(R.id.view)).getText().toString());
        YouTubePlayerView player = activity.findViewById(R.id.youtubePlay);
        // The YouTubePlayerView under stubs records the id passed to loadVideo and whether play
        // was called, which is what these two checks read.
        assertEquals("vid42", player.videoId);
        assertTrue(player.playing);

        // A separate store opened on the same context lets the checks read the database itself
        // rather than the screen's state.
        FavoritesStore store = new FavoritesStore(activity);
        ImageView bookmark = activity.findViewById(R.id.imageView_fav_home);
        // The expected ids show that ic_bookmark2 marks a channel that is not a favourite and
        // ic_bookmark marks one that is. The two clicks must bring both the icon and the store
        // back to where they started.
        assertEquals(R.drawable.ic_bookmark2, iconOf(bookmark));
        bookmark.performClick();
        assertEquals(R.drawable.ic_bookmark, iconOf(bookmark));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(store.isFavorite("42"));
        bookmark.performClick();
        assertEquals(R.drawable.ic_bookmark2, iconOf(bookmark));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(store.isFavorite("42"));

        // Opening the screen must have written the channel id into the recent table, and it stays
        // there after the favourite is removed. The try block closes the cursor.
        try (Cursor recent = store.getReadableDatabase().rawQuery("SELECT id FROM recent", null)) {
            assertTrue(recent.moveToFirst());
            assertEquals("42", recent.getString(0));
        }
        // The view report must carry method "tv" and the shown channel's id as post_id.
        // takeRequest waits up to 10 seconds for it.
        JsonObject report = takeRequest();
        assertEquals("tv", report.get("method_name").getAsString());
        assertEquals("42", report.get("post_id").getAsString());
    }

    @Test
    public void favouritesListStoredItemsAndOpenTheirPlayer() throws Exception {
        // The favourite is seeded through the application context before the screen starts, so the
        // first load already finds item "7". Its "Online" type leads to Web_video_Activity.
        new FavoritesStore(RuntimeEnvironment.getApplication())
                .toggleFavorite(new ChannelItem("7", "Jazz", "Online", "http://localhost/jazz", "3"));
        Favourite_Activity activity = Robolectric.setupActivity(Favourite_Activity.class);
        RecyclerView list = activity.findViewById(R.id.tv);
        // The list fills after start-up, so the test polls until row 0 has a view holder before
        // clicking it.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);

        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Web_video_Activity.class.getName(), opened.getComponent().getClassName());
        // AppConfig.channelList was emptied by ScreenCase and never filled here. The lookup
        // therefore only succeeds if the favourites screen put its items there and passed the
        // clicked item's index as pos.
        assertEquals("http://localhost/jazz", AppConfig.channelList.get(opened.getIntExtra("pos", -1)).getVideoId());
    }

    @Test
    public void onlineStreamAndWebPageLoadTheItemsLink() {
        // Item 0 is an "Online" stream and item 1 a "Webview" page, and each screen receives its
        // index through at().
        AppConfig.channelList.add(new ChannelItem("1", "Live", "Online", "http://localhost/live.m3u8", "1"));
        AppConfig.channelList.add(new ChannelItem("2", "Page", "Webview", "http://localhost/page.html", "1"));

        VideoView video = Robolectric.buildActivity(Web_video_Activity.class, at(0)).setup().get().findViewById(R.id.video);
        // Robolectric's shadows record the URI given to the VideoView and the URL loaded into the
        // WebView without playing or fetching anything.
        assertEquals("http://localhost/live.m3u8", shadowOf(video).getVideoURIString());
        WebView page = Robolectric.buildActivity(Webview_Activity.class, at(1)).setup().get().findViewById(R.id.webview);
        assertEquals("http://localhost/page.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheFourValuesAndBackCloses() {
        AppConfig.company = "Lanvitia";
        AppConfig.email = "mail@lanvitia.test";
        AppConfig.website = "lanvitia.test";
        AppConfig.contact = "+1 555";
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);

        // The views and values arrays pair by index: views[i] must show values[i].
        int[] views = {R.id.company, R.id.email, R.id.website, R.id.contact};
        String[] values = {"Lanvitia", "mail@lanvitia.test", "lanvitia.test", "+1 555"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(values[i], ((TextView) activity.findViewById(views[i])).getText().toString());
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button has no id here, so every ImageButton child of the
        // toolbar is clicked. That click must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
