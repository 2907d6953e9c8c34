package lanvitia.shikofalas.callbacks;

import java.util.ArrayList;

import lanvitia.shikofalas.model.ChannelItem;
import lanvitia.shikofalas.model.MovieItem;

public interface ContentCallback {
    void onStart();
    /**
     * Movies, channels and adult channels arrive as three separate lists in one call, after the
     * status.
     */
    void onContentLoaded(String status, ArrayList<MovieItem> movieItems, ArrayList<ChannelItem> channelItems, ArrayList<ChannelItem> adultItems);
}
