/*
 * Drives the launcher screen under Robolectric against the mocked API. It queues one home reply
 * with two entries and starts MainActivity. Once the list adapter is set, it checks the request
 * that went out, the list text, the channels kept in AppConfig.movieList, and which screen each
 * click opens. ScreenCase has already started the server and emptied the AppConfig lists before
 * each test.
 */
package lanvitia.shikofalas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lanvitia.shikofalas.R;

import lanvitia.shikofalas.Activity.AboutActivity;
import lanvitia.shikofalas.Activity.All_Activity;
import lanvitia.shikofalas.Activity.Banner_Activity;
import lanvitia.shikofalas.Activity.CategoryActivity;
import lanvitia.shikofalas.Activity.Favourite_Activity;
import lanvitia.shikofalas.Activity.MainActivity;
import lanvitia.shikofalas.g.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenCase {

    @Test
    public void launcherListsHomeEntriesAndOpensEachScreen() throws Exception {
        // The reply is queued before the activity is created because MockWebServer hands out
        // queued bodies in order to incoming requests. The second entry gets two channels so that
        // the count check below can tell the entries apart.
        reply("{\"nemosofts\":[{\"title\":\"Evening\",\"channels\":[" + channel("1", "youtube") + "]},"
                + "{\"title\":\"Weekend\",\"channels\":[" + channel("2", "Online") + "," + channel("3", "Webview") + "]}]}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ListView entries = activity.findViewById(R.id.entries);
        // The home request runs on a real thread, so the test polls the main looper until the
        // adapter appears instead of asserting at once.
        await(() -> entries.getAdapter() != null);

        assertEquals("home", takeRequest().get("method_name").getAsString());
        assertEquals("Weekend", entries.getAdapter().getItem(1));
        assertEquals(2, AppConfig.movieList.get(1).getChannels().size());
        ShadowActivity shadow = shadowOf(activity);
        // Clicking position 1, the "Weekend" entry, must start Banner_Activity with pos 1, the
        // same index used in AppConfig.movieList.
        entries.performItemClick(null, 1, 1);
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Banner_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("pos", -1));

        // The buttons and screens arrays are paired by index, so their order must match. Each
        // getNextStartedActivity call takes one started intent, so each click is checked against
        // exactly one screen.
        int[] buttons = {R.id.all_tv, R.id.category, R.id.favourite, R.id.about};
        Class<?>[] screens = {All_Activity.class, CategoryActivity.class, Favourite_Activity.class, AboutActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }
}
