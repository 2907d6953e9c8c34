/*
 * Shows channels from a list shared with the caller, where a null entry is a full-width ad slot.
 * While loading is true, one loading row follows the last entry. The view type decides the layout,
 * the full-span answer and whether a row gets text and a click handler. A click passes the channel
 * and its adapter position to the listener.
 */
package lanvitia.shikofalas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.shikofalas.R;

import java.util.ArrayList;

import lanvitia.shikofalas.model.ChannelItem;

/**
 * Channel rows; a null entry is a full-width ad slot, and a loading row ends the list until
 * loadMore says that paging is over.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three view types; VIEW_LOADING is public and its value is apart from the two row types.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_AD = 1;
    public static final int VIEW_LOADING = 1000;

    private final Context context;
    private final ArrayList<ChannelItem> channels;
    private final ChannelClickListener listener;
    private boolean loading = true;

    public interface ChannelClickListener {
        void onClick(ChannelItem item, int position);
    }

    public ChannelAdapter(Context context, ArrayList<ChannelItem> channels, ChannelClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return channels.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == channels.size()) {
            return VIEW_LOADING;
        }
        // Example: with channels [A, null, B] and loading true, positions 0 to 3 have the types 0,
        // 1, 0 and 1000.
        return channels.get(position) == null ? VIEW_AD : VIEW_ITEM;
    }

    /**
     * In the example above, positions 1 and 3 are full span.
     */
    public boolean isFullSpan(int position) {
        return getItemViewType(position) != VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_ITEM and VIEW_AD gets the loading layout.
        int layout = viewType == VIEW_ITEM ? R.layout.row_item : viewType == VIEW_AD ? R.layout.row_ad : R.layout.row_loading;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Ad slots and the loading row are left as inflated, with no text and no handler.
        if (getItemViewType(position) == VIEW_ITEM) {
            ((TextView) holder.itemView).setText(channels.get(position).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time, so the listener gets the row's current
                    // index in channels.
                    int pos = holder.getAdapterPosition();
                    listener.onClick(channels.get(pos), pos);
                }
            });
        }
    }

    /**
     * Paging is over: the loading row goes.
     */
    public void loadMore() {
        // The loading row is at index channels.size(), so it is removed once, and later calls do
        // nothing.
        if (loading) {
            loading = false;
            notifyItemRemoved(channels.size());
        }
    }

    public void release() {
        // ad slots hold no ad views here (no ad network), so there is nothing to free
    }
}
