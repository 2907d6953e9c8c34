/*
 * Starts the list screens under Robolectric against the test server from ScreenCase. Each test
 * supplies reply bodies first, then opens a screen and waits for its list to settle. It then
 * checks the requests the server got, which takeRequest returns as JSON objects, along with the
 * rows and the activity a tap starts.
 */
package lanvitia.shikofalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.shikofalas.R;

import java.util.ArrayList;
import java.util.Arrays;

import lanvitia.shikofalas.Activity.All_Activity;
import lanvitia.shikofalas.Activity.Banner_Activity;
import lanvitia.shikofalas.Activity.CategoryActivity;
import lanvitia.shikofalas.Activity.Category_tv_Activity;
import lanvitia.shikofalas.Activity.Web_video_Activity;
import lanvitia.shikofalas.Activity.Webview_Activity;
import lanvitia.shikofalas.adapter.ChannelAdapter;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.model.ChannelItem;
import lanvitia.shikofalas.model.MovieItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChannelListsTest extends ScreenCase {

    /**
     * An empty array, which the paging screens treat as the end of the data.
     */
    private static final String EMPTY_PAGE = "{\"nemosofts\":[]}";

    /**
     * Joins channel objects into one page; page() with no arguments equals EMPTY_PAGE.
     */
    private static String page(String... channels) {
        return "{\"nemosofts\":[" + String.join(",", channels) + "]}";
    }

    /** Waits until paging has ended: the loading row is gone. */
    private static RecyclerView.Adapter<?> pagedList(Activity activity, int rows) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.tv);
        // The list is read again on each check, because the adapter is set only after the first
        // load.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list.getAdapter();
    }

    private static String tap(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.tv);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The intent of the activity that the click started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Every tap has to pass the adapter position as "pos".
        assertEquals(position, opened.getIntExtra("pos", -1));
        return opened.getComponent().getClassName();
    }

    @Test
    public void allChannelsPageUntilAnEmptyPageAndOpenEachType() throws Exception {
        // Page 1 holds one channel of each type, and page 2 is empty.
        reply(page(channel("1", "youtube"), channel("2", "Online"), channel("3", "Webview")));
        reply(EMPTY_PAGE);
        All_Activity activity = Robolectric.setupActivity(All_Activity.class);
        // Three rows means three channels and no loading row left.
        pagedList(activity, 3);

        JsonObject first = takeRequest();
        assertEquals("all", first.get("method_name").getAsString());
        assertEquals(1, first.get("page").getAsInt());
        assertEquals(2, takeRequest().get("page").getAsInt());
        // Exactly two requests: the empty page 2 stopped the paging.
        assertEquals(2, server.getRequestCount());
        assertEquals(YoutubeActivity.class.getName(), tap(activity, 0));
        assertEquals(Web_video_Activity.class.getName(), tap(activity, 1));
        assertEquals(Webview_Activity.class.getName(), tap(activity, 2));
        // The tap copied the page into AppConfig.channelList, so index 2 is channel "3".
        assertEquals("3", AppConfig.channelList.get(2).getId());
    }

    @Test
    public void adSlotFollowsEveryAdIntervalItems() throws Exception {
        AppConfig.showAdSlots = true;
        // With an interval of 2, a null slot follows every two channels.
        AppConfig.adSlotInterval = 2;
        reply(page(channel("1", "youtube"), channel("2", "youtube"), channel("3", "youtube"),
                channel("4", "youtube"), channel("5", "youtube")));
        reply(EMPTY_PAGE);
        // Seven rows are five channels and two ad slots, with the loading row gone.
        ChannelAdapter adapter = (ChannelAdapter) pagedList(Robolectric.setupActivity(All_Activity.class), 7);

        for (int i = 0; i < 7; i++) {
            // Rows are 1, 2, ad, 3, 4, ad, 5, so only rows 2 and 5 are full span.
            assertEquals("row " + i, i == 2 || i == 5, adapter.isFullSpan(i));
        }
    }

    @Test
    public void refusedReplyShowsUnauthorizedDialogWithServerMessage() throws Exception {
        // A refused reply: success "-1", a message and an empty array.
        reply("{\"success\":\"-1\",\"msg\":\"Device not allowed\",\"nemosofts\":[]}");
        Robolectric.setupActivity(All_Activity.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Unauthorized access", dialog.getTitle().toString());
        // The dialog shows the server's message unchanged.
        assertEquals("Device not allowed", dialog.getMessage().toString());
    }

    @Test
    public void closedGateLoadsNothing() throws Exception {
        // A different user name stops the screen from loading.
        AppConfig.userName = "another device";
        All_Activity activity = Robolectric.setupActivity(All_Activity.class);
        await(() -> true);

        // No adapter was set and no request was sent.
        assertNull(((RecyclerView) activity.findViewById(R.id.tv)).getAdapter());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void categoriesListAndOpenTheirChannels() throws Exception {
        // The category keys: "cid" becomes the id and "category_name" the name.
        reply("{\"nemosofts\":[{\"cid\":\"4\",\"category_name\":\"News\",\"category_image\":\"\",\"category_image_thumb\":\"\"}]}");
        reply(EMPTY_PAGE);
        CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
        // One row: the category, with the loading row removed after the empty second page.
        pagedList(activity, 1);

        assertEquals("cat_list", takeRequest().get("method_name").getAsString());
        RecyclerView list = activity.findViewById(R.id.tv);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Category_tv_Activity.class.getName(), opened.getComponent().getClassName());
        // The extras carry the id and the name from the reply.
        assertEquals("4", opened.getStringExtra("cid"));
        assertEquals("News", opened.getStringExtra("name"));
    }

    @Test
    public void categoryChannelsAskForTheirCategory() throws Exception {
        reply(page(channel("1", "Online")));
        reply(EMPTY_PAGE);
        Intent intent = new Intent().putExtra("cid", "4").putExtra("name", "News");
        // The intent carries the category that the previous screen would pass.
        Category_tv_Activity activity = Robolectric.buildActivity(Category_tv_Activity.class, intent).setup().get();
        pagedList(activity, 1);

        JsonObject request = takeRequest();
        assertEquals("cat_tv", request.get("method_name").getAsString());
        // cat_id comes from the "cid" extra, and the title comes from "name".
        assertEquals("4", request.get("cat_id").getAsString());
        assertEquals("News", activity.getTitle().toString());
        assertEquals(Web_video_Activity.class.getName(), tap(activity, 0));
    }

    @Test
    public void movieEntryListsItsChannels() throws Exception {
        ArrayList<ChannelItem> channels = new ArrayList<>(Arrays.asList(
                new ChannelItem("1", "One", "Webview", "http://localhost/1", "5"),
                new ChannelItem("2", "Two", "youtube", "two", "5")));
        // The entry sits at index 0 of AppConfig.movieList, which "pos" 0 selects.
        AppConfig.movieList.add(new MovieItem("Evening", channels));
        Intent intent = new Intent().putExtra("pos", 0);
        Banner_Activity activity = Robolectric.buildActivity(Banner_Activity.class, intent).setup().get();
        // Two rows with no loading row: the channels come from the entry, not from a request.
        pagedList(activity, 2);

        assertEquals("Evening", activity.getTitle().toString());
        assertEquals(YoutubeActivity.class.getName(), tap(activity, 1));
        // The tap copied the entry's channels into AppConfig.channelList.
        assertEquals("two", AppConfig.channelList.get(1).getVideoId());
        // The screen sends no request at all.
        assertTrue(server.getRequestCount() == 0);
    }
}
