/*
 * Builds the start screen: four buttons each open a fixed screen, and a list shows the titles of
 * the movie entries that ContentLoader fetches. onCreate starts the loader last, with a "home"
 * request for page 1. When it finishes, the entries replace AppConfig.movieList and their titles
 * fill the list in the same order, so a row's position is also the index of its entry in
 * movieList.
 */
package lanvitia.shikofalas.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitia.shikofalas.R;

import java.util.ArrayList;

import lanvitia.shikofalas.callbacks.ContentCallback;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.h.ContentLoader;
import lanvitia.shikofalas.model.ChannelItem;
import lanvitia.shikofalas.model.MovieItem;
import lanvitia.shikofalas.utils.AdHelper;

/**
 * The start screen: opens the other screens and lists the movie entries of the home content.
 */
public class MainActivity extends AppCompatActivity {

    ListView entryList;
    AdHelper contentHelper;

    /**
     * Each click starts a new activity of the given class from this screen.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // inflated layout.
        setTheme(AppConfig.isDarkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        contentHelper = new AdHelper(this);
        openOnClick(R.id.all_tv, All_Activity.class);
        openOnClick(R.id.category, CategoryActivity.class);
        openOnClick(R.id.favourite, Favourite_Activity.class);
        openOnClick(R.id.about, AboutActivity.class);

        entryList = findViewById(R.id.entries);
        entryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is passed as "pos"; it matches the index of the entry in
                // AppConfig.movieList because the titles were built from the same list in the same
                // order.
                startActivity(new Intent(MainActivity.this, Banner_Activity.class).putExtra("pos", position));
            }
        });
        // The request names method "home" and page 1, leaves the other text fields empty and sets
        // image to null; onStart needs no work here.
        new ContentLoader(new ContentCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onContentLoaded(String status, ArrayList<MovieItem> movieItems, ArrayList<ChannelItem> channelItems, ArrayList<ChannelItem> adultItems) {
                // Clearing first replaces the earlier entries instead of appending to them. The
                // status is not checked, so after a failed parse the list shows only the entries
                // parsed before the failure.
                AppConfig.movieList.clear();
                AppConfig.movieList.addAll(movieItems);
                ArrayList<String> titles = new ArrayList<>();
                for (MovieItem movie : movieItems) {
                    titles.add(movie.getTitle());
                }
                entryList.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, titles));
            }
        }, contentHelper.buildRequest("home", 1, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }
}
