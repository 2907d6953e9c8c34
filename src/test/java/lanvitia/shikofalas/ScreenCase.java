package lanvitia.shikofalas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import lanvitia.shikofalas.g.AppConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the screen tests: the API served by MockWebServer on this machine, AppConfig reset, and
 * waiting for the app's AsyncTasks.
 */
public abstract class ScreenCase {

    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // MockWebServer takes a new port for each test, so the URL must be set before any activity
        // sends a request.
        AppConfig.apiUrl = server.url("/api.php").toString();
        // a device has an ANDROID_ID; the test opens the licence gate with that key itself
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        AppConfig.userName = AppConfig.playerHandler.getDeviceKey();
        // AppConfig fields are static and outlive each test in the same JVM. Clearing the lists
        // keeps "pos" indexes pointing at items the test itself adds.
        AppConfig.showAdSlots = false;
        AppConfig.channelList.clear();
        AppConfig.movieList.clear();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void reply(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    protected static String channel(String id, String type) {
        return "{\"id\":\"" + id + "\",\"title\":\"Channel " + id + "\",\"type\":\"" + type
                + "\",\"link\":\"http://localhost/" + id + "\",\"views\":\"10\"}";
    }

    /**
     * Runs the main looper until the condition holds; the app's requests run on real threads.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds of a 10 ms idle and a 10 ms sleep give about 5 s or more before failing.
        // Idling runs main-thread callbacks, and sleeping lets the request threads move on.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }

    /**
     * The JSON object that a request carries, base64-encoded, in its form field "data".
     */
    protected JsonObject takeRequest() throws Exception {
        // Gives null if no request arrives within 10 s, and the test then fails on getBody.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // substring(5) skips "data=", so this only works when that field comes first and is the
        // only one.
        String field = URLDecoder.decode(request.getBody().readUtf8().substring(5), StandardCharsets.UTF_8);
        // The MIME decoder skips line breaks, so base64 that is wrapped over several lines still
        // decodes.
        return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(field), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
