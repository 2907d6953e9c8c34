/*
 * Shows the saved favourite channels in a grid. The list is read from FavoritesStore once in
 * onCreate and handed to a FavouriteAdapter. The column count follows AppConfig.lastPosition, the
 * same as on the category screen, and a banner ad is shown under the list.
 */
package lanvitia.shikofalas.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.shikofalas.R;

import java.util.ArrayList;

import lanvitia.shikofalas.adapter.FavouriteAdapter;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.database.FavoritesStore;
import lanvitia.shikofalas.model.ChannelItem;
import lanvitia.shikofalas.utils.AdHelper;

public class Favourite_Activity extends AppCompatActivity {
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    FavouriteAdapter adapter;
    ArrayList<ChannelItem> favourites;
    FrameLayout loadingView;
    AdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.isDarkTheme?R.style.AppTheme2:R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Favourite");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FavoritesStore favoritesStore=new FavoritesStore(this);
        adHelper = new AdHelper(this);
        favourites = new ArrayList<>();
        // The stored list is copied into this activity's own list before the adapter is built
        // around it.
        favourites.addAll(favoritesStore.loadFavourites());
        loadingView = findViewById(R.id.load_video);
        recyclerView = findViewById(R.id.tv);
        recyclerView.setHasFixedSize(true);
       // lastPosition 0, 1 and 2 give 2, 3 and 4 columns. Any other value gives 3.
       switch (AppConfig.lastPosition) {
            case 0:
                layoutManager = new GridLayoutManager(this, 2);
                break;
            case 1:
                layoutManager = new GridLayoutManager(this, 3);
                break;
            case 2:
                layoutManager = new GridLayoutManager(this, 4);
                break;
            default:
                layoutManager = new GridLayoutManager(this, 3);
                break;
        }
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is read only at layout time, and it is assigned just below before the
                // RecyclerView lays out any item.
                return adapter.isFullSpan(position) ?  layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FavouriteAdapter(this, favourites);
        recyclerView.setAdapter(adapter);
        // Nothing is loaded in the background, so the loading overlay is hidden right away.
        loadingView.setVisibility(View.INVISIBLE);
        LinearLayout adLayout=findViewById(R.id.adView);
        adHelper.showBanner(adLayout);
    }
}
