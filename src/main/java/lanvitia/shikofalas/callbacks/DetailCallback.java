package lanvitia.shikofalas.callbacks;

import java.util.ArrayList;

import lanvitia.shikofalas.model.ChannelItem;

public interface DetailCallback {
    void onStart();
    /**
     * Delivers a title's name, image and slug together with its episode list.
     */
    void onEpisodesLoaded(String name, String image, String slug, ArrayList<ChannelItem> episodes);
}
