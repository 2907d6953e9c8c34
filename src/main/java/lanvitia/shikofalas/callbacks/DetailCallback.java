package lanvitia.shikofalas.callbacks;

import java.util.ArrayList;

import lanvitia.shikofalas.model.ChannelItem;

public interface DetailCallback {
    void onStart();
    /**
     * Delivers the status, the server's success code and message, and the loaded channels.
     */
    void onEpisodesLoaded(String status, String successCode, String message, ArrayList<ChannelItem> channels);
}
