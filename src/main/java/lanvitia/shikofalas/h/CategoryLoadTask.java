/*
 * Runs one category fetch off the main thread: onPreExecute notifies the listener, doInBackground
 * posts the stored request body to AppConfig.apiUrl and turns each element of the response's
 * nemosofts array into a Category, and onPostExecute hands the status string and list back to the
 * listener on the main thread.
 */
package lanvitia.shikofalas.h;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import lanvitia.shikofalas.network.ApiClient;
import lanvitia.shikofalas.model.Category;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.callbacks.CategoryCallback;

public class CategoryLoadTask extends AsyncTask<String, String, String> {

    private CategoryCallback listener;
    private ArrayList<Category> categories;
    private RequestBody requestBody;

    public CategoryLoadTask(CategoryCallback listener, RequestBody requestBody) {
        this.listener = listener;
        // A fresh list per task; an AsyncTask instance executes only once, so results never mix
        // across loads.
        this.categories = new ArrayList<>();
        this.requestBody = requestBody;
    }

    // returns "1" on success, "0" on failure
    @Override
    protected String doInBackground(String... strings) {

        // The arguments passed to execute are ignored; the request comes entirely from the
        // constructor.
        String response = ApiClient.postRequest(AppConfig.apiUrl, requestBody);
        try {
            JSONObject jsonRootObject = new JSONObject(response);
            JSONArray jsonArray = jsonRootObject.getJSONArray("nemosofts");

            for (int i=0; i<jsonArray.length(); i++){

                JSONObject objJson = jsonArray.getJSONObject(i);

                // getString throws if any of these four keys is absent, which jumps to the catch
                // and yields "0".
                Category category = new Category(objJson.getString("cid"), objJson.getString("category_name"),objJson.getString("category_image"),objJson.getString("category_image_thumb"));

                categories.add(category);
            }

            return "1";
        } catch (Exception e){
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        // Called for both outcomes; after a mid-array failure the list still holds the entries
        // parsed before it, so check the status before using them.
        listener.onCategoriesLoaded(s, categories);

        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

}
