package lanvitia.shikofalas;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import apistub.ApiServer;

import com.lanvitia.shikofalas.R;

import lanvitia.shikofalas.Activity.MainActivity;
import lanvitia.shikofalas.g.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example, not a test that surefire picks up by itself: starts the stand-in API server,
 * points AppConfig.apiUrl at it (or at the api.url setting), opens the launcher under Robolectric
 * and prints what its screen shows. Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer("stubs/apistub/api-data.json");
        // The api.url system property overrides the local server, so the same run can use another
        // endpoint.
        AppConfig.apiUrl = System.getProperty("api.url", server.url());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ListView entries = activity.findViewById(R.id.entries);
        // The home content loads in a background task, so this waits until the entry list has rows
        // before printing.
        ScreenCase.await(() -> entries.getChildCount() > 0);
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Prints the text of every TextView depth-first in view order. Other leaf views are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
