package lanvitia.shikofalas.adapter;

import android.content.Context;

import java.util.ArrayList;

import lanvitia.shikofalas.model.ChannelItem;

/**
 * The stored favourites, all present at once; a tap opens the player as BannerAdapter does.
 */
public class FavouriteAdapter extends BannerAdapter {

    public FavouriteAdapter(Context context, ArrayList<ChannelItem> favourites) {
        super(context, favourites, null);
        // All favourites are present at once, so the loading row is dropped straight away.
        loadMore();
    }
}
