/*
 * Extends ChannelAdapter with a click handler that picks the player screen from the channel's
 * type. Before it starts that screen, it copies the adapter's whole list into
 * AppConfig.channelList, so the player finds the tapped channel at the same index.
 */
package lanvitia.shikofalas.adapter;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import lanvitia.shikofalas.Activity.Web_video_Activity;
import lanvitia.shikofalas.Activity.Webview_Activity;
import lanvitia.shikofalas.YoutubeActivity;
import lanvitia.shikofalas.callbacks.BaseCallback;
import lanvitia.shikofalas.g.AppConfig;
import lanvitia.shikofalas.model.ChannelItem;

/**
 * Channel rows whose tap opens the channel's player by its type, reading AppConfig.channelList at
 * "pos".
 */
public class BannerAdapter extends ChannelAdapter {

    public BannerAdapter(final Context context, final ArrayList<ChannelItem> channels, BaseCallback callback) {
        super(context, channels, new ChannelClickListener() {
            @Override
            public void onClick(ChannelItem item, int position) {
                Intent intent;
                // The types are matched exactly, with case: "youtube", "Online" and "Webview". Any
                // other type returns before the list is copied, so the tap does nothing.
                if (item.getType().equals("youtube")) {
                    intent = new Intent(context, YoutubeActivity.class);
                } else if (item.getType().equals("Online")) {
                    intent = new Intent(context, Web_video_Activity.class);
                } else if (item.getType().equals("Webview")) {
                    intent = new Intent(context, Webview_Activity.class);
                } else {
                    return;
                }
                // The position counts any null ad slots before the row. Copying the full list,
                // nulls included, keeps AppConfig.channelList.get(position) pointing at the tapped
                // channel.
                intent.putExtra("pos", position);
                AppConfig.channelList.clear();
                AppConfig.channelList.addAll(channels);
                context.startActivity(intent);
            }
        });
    }

    /**
     * This is true for ad slots and the loading row and false for channel rows.
     */
    public boolean isFullWidth(int position) {
        return isFullSpan(position);
    }

    /**
     * Rebinds every row after the shared list has been changed in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
