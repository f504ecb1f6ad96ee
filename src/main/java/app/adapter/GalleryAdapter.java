/*
 * Binds GalleryEntry objects to RecyclerView cards that show a cover image, heading and date.
 * onCreateViewHolder inflates a card, and its holder registers itself for clicks and long clicks.
 * onBindViewHolder fills the texts and asks Glide to load the cover, with a placeholder while
 * loading and an error image on failure. Touches go to the shared ItemClickCallback with the
 * holder's current adapter position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.diskompally.activity.R;

import java.util.List;

import app.common.ItemClickCallback;
import app.model.GalleryEntry;
import app.utils.ViewUtils;

/**
 * The gallery's event cards: cover photo, heading and date. Taps and long presses go to the
 * callback with the card's position.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    public final Context context;
    public final List<GalleryEntry> entries;
    public final ItemClickCallback callback;

    public GalleryAdapter(Context context, List<GalleryEntry> entries, ItemClickCallback callback) {
        this.context = context;
        this.entries = entries;
        this.callback = callback;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        GalleryEntry entry = entries.get(position);
        holder.headingText.setText(ViewUtils.formatText(entry.getHeading()));
        holder.dateText.setText(ViewUtils.formatText(entry.getDate()));
        // The path is made URL-like before loading: backslashes become slashes and spaces become
        // %20, so "uploads\events\Sports Day.jpg" becomes "uploads/events/Sports%20Day.jpg". A
        // null path is swapped for an empty string first, so replace is never called on null.
        String cover = entry.getFilePath() == null ? "" : entry.getFilePath().replace("\\", "/").replace(" ", "%20");
        Glide.with(context).load(cover)
                .apply(new RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.error_images))
                .into(holder.coverImage);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Non-static so its listeners can reach the adapter's callback.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final ImageView coverImage;
        public final TextView headingText, dateText;

        GalleryViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.img_gallery_cover);
            headingText = view.findViewById(R.id.txv_gallery_heading);
            dateText = view.findViewById(R.id.txv_gallery_date);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it follows any moves since binding; it is
            // passed to the callback as is.
            callback.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            callback.onItemLongPress(view, getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
