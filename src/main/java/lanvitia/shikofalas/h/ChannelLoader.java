/*
 * Posts one request to AppConfig.apiUrl on a background thread and turns the reply into
 * ChannelItems. It reports "1" or "0" and, on the main thread, hands the callback the server's
 * success code and message. The callback's onStart runs before the request.
 */
package lanvitia.shikofalas.h;

import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import lanvitia.shikofalas.callbacks.DetailCallback;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.model.ChannelItem;
import lanvitia.shikofalas.network.ApiClient;

/**
 * Loads one page of channels; reports "1" when the reply parsed, "0" when it did not, with the
 * server's success code ("-1" = refused), its message and the channels.
 */
public class ChannelLoader extends AsyncTask<String, String, String> {

    private DetailCallback listener;
    private ArrayList<ChannelItem> channels;
    private RequestBody request;
    /**
     * Empty until a reply is parsed; a reply that could not be read leaves both empty.
     */
    private String successCode = "";
    private String message = "";

    public ChannelLoader(DetailCallback listener, RequestBody request) {
        this.listener = listener;
        this.channels = new ArrayList<>();
        this.request = request;
    }

    /**
     * Any of the five keys missing throws, which ends the whole parse as "0"; ContentLoader also
     * uses this method.
     */
    static ChannelItem parseChannel(JSONObject objJson) throws Exception {
        return new ChannelItem(objJson.getString("id"), objJson.getString("title"), objJson.getString("type"),
                objJson.getString("link"), objJson.getString("views"));
    }

    @Override
    protected String doInBackground(String... strings) {
        // A failed request gives null. That throws inside the try, as does any reply that is not
        // JSON, and the load ends as "0".
        String response = ApiClient.postRequest(AppConfig.apiUrl, request);
        try {
            JSONObject jsonRootObject = new JSONObject(response);
            // A reply without "success" counts as "1".
            successCode = jsonRootObject.optString("success", "1");
            message = jsonRootObject.optString("msg");
            // A missing array throws, but the code and message read above are kept. Channels
            // parsed before a bad item also stay in the list when the result is "0".
            JSONArray jsonArray = jsonRootObject.getJSONArray("nemosofts");
            for (int i = 0; i < jsonArray.length(); i++) {
                channels.add(parseChannel(jsonArray.getJSONObject(i)));
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        // The status string, code, message and channels go to the listener together.
        listener.onEpisodesLoaded(s, successCode, message, channels);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
