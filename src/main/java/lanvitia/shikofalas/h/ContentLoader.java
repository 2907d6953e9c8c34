/*
 * Posts the home request to AppConfig.apiUrl on a background thread. Each element of the reply's
 * top-level array becomes a MovieItem that holds its title and its parsed channels. The callback
 * gets "1" or "0" with the movies, and onStart runs before the request.
 */
package lanvitia.shikofalas.h;

import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import lanvitia.shikofalas.callbacks.ContentCallback;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.model.ChannelItem;
import lanvitia.shikofalas.model.MovieItem;
import lanvitia.shikofalas.network.ApiClient;

/**
 * Loads the home content: its movie entries, each with its channels. Reports "1" when the reply
 * parsed and "0" when it did not; the home reply carries no separate channel or adult lists.
 */
public class ContentLoader extends AsyncTask<String, String, String> {

    private ContentCallback listener;
    private ArrayList<MovieItem> movies;
    private RequestBody request;

    public ContentLoader(ContentCallback listener, RequestBody request) {
        this.listener = listener;
        this.movies = new ArrayList<>();
        this.request = request;
    }

    @Override
    protected String doInBackground(String... strings) {
        // A null or non-JSON reply throws inside the try, and the load ends as "0".
        String response = ApiClient.postRequest(AppConfig.apiUrl, request);
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("nemosofts");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                // Each entry needs a "channels" array and a "title"; without either, the parse
                // stops and entries already added stay in movies.
                JSONArray channelArray = objJson.getJSONArray("channels");
                ArrayList<ChannelItem> channels = new ArrayList<>();
                for (int j = 0; j < channelArray.length(); j++) {
                    // The channel objects have the same five keys as in ChannelLoader.
                    channels.add(ChannelLoader.parseChannel(channelArray.getJSONObject(j)));
                }
                movies.add(new MovieItem(objJson.getString("title"), channels));
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        // The other two lists are always new and empty.
        listener.onContentLoaded(s, movies, new ArrayList<ChannelItem>(), new ArrayList<ChannelItem>());
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
