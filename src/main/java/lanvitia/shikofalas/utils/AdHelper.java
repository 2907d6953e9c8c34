package lanvitia.shikofalas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;

import lanvitia.shikofalas.callbacks.StatusCallback;
import lanvitia.shikofalas.g.HashUtil;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * No ad network is built into this app: the helper shows no ad, and its interstitial step goes
 * straight on to the StatusCallback, so a tap opens the item. It also builds the API requests.
 */
public class AdHelper {

    private final Activity activity;
    /**
     * Set only by the two-argument constructor; showInterstitial calls it.
     */
    private StatusCallback callback;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    public AdHelper(Activity activity, StatusCallback callback) {
        this(activity);
        this.callback = callback;
    }

    /**
     * One form field "data" carries base64 of a JSON object: HashUtil's fields, the method, the
     * page and the named parameters.
     */
    public RequestBody buildRequest(String method, int page, String userId, String postId, String postType,
                                    String searchText, String catId, String name, String email, String password,
                                    String phone, String rating, String comment, String reportType,
                                    String reportText, String deviceId, String token, String image) {
        // Starts from HashUtil's fields as Gson serializes them. addProperty replaces any field of
        // the same name with the keys added next.
        JsonObject json = new Gson().toJsonTree(new HashUtil()).getAsJsonObject();
        json.addProperty("method_name", method);
        // page is a JSON number. Every other field is a string, and a null argument is stored as
        // JSON null.
        json.addProperty("page", page);
        json.addProperty("user_id", userId);
        json.addProperty("post_id", postId);
        json.addProperty("post_type", postType);
        json.addProperty("search_text", searchText);
        json.addProperty("cat_id", catId);
        json.addProperty("name", name);
        json.addProperty("email", email);
        json.addProperty("password", password);
        json.addProperty("phone", phone);
        json.addProperty("rating", rating);
        json.addProperty("comment", comment);
        json.addProperty("report_type", reportType);
        json.addProperty("report_text", reportText);
        json.addProperty("device_id", deviceId);
        json.addProperty("token", token);
        json.addProperty("image", image);
        // The whole JSON text, base64-encoded by HashUtil, goes in a single form field.
        return new FormBody.Builder().add("data", HashUtil.base64Encode(json.toString())).build();
    }

    public void showError(String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void showInterstitial(int position, String type) {
        // With no ad network, the tap goes straight on to the callback with the same position and
        // type.
        callback.onInterstitialDone(position, type);
    }

    public void showBanner(LinearLayout adLayout) {
        // no ad network: the ad area stays empty
    }

    public void loadAds() {
        // no ad network: nothing to load
    }

    /**
     * Short count for display: 950 stays "950", 1234 gives "1.2K", 2500000 gives "2.5M".
     */
    public String formatViews(double views) {
        // Below 1000 the fraction is dropped: 999.9 gives "999".
        if (views < 1000) {
            return String.valueOf((long) views);
        }
        // exp counts powers of a thousand: 1234 gives 1 (K) and 2500000 gives 2 (M). The letters
        // end at T, at exp 4.
        int exp = (int) (Math.log(views) / Math.log(1000));
        // Locale.US keeps the dot as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%.1f%c", views / Math.pow(1000, exp), "KMBT".charAt(exp - 1));
    }
}
