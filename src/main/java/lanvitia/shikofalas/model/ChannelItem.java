package lanvitia.shikofalas.model;

/**
 * One channel: its link is the YouTube video id for type "youtube" and the URL for the other types.
 */
public class ChannelItem {

    private final String id;
    private final String title;
    private final String type;
    private final String videoId;
    private final String views;

    /**
     * The argument order follows the stored column order: id, title, type, link, views. views
     * stays text, as sent.
     */
    public ChannelItem(String id, String title, String type, String videoId, String views) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.videoId = videoId;
        this.views = views;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getViews() {
        return views;
    }
}
