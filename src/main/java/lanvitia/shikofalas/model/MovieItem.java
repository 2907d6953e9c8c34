package lanvitia.shikofalas.model;

import java.util.ArrayList;

/**
 * A movie entry of the home content, with the channels it lists.
 */
public class MovieItem {

    private final String title;
    private final ArrayList<ChannelItem> channels;

    /**
     * The channel list is kept as given, not copied, so later changes to it show here.
     */
    public MovieItem(String title, ArrayList<ChannelItem> channels) {
        this.title = title;
        this.channels = channels;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ChannelItem> getChannels() {
        return channels;
    }
}
