/*
 * Glide request listener for one attachment row: once the image has loaded, it makes that row's
 * overlay view visible.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {

    public final AttachmentListAdapter adapter;
    public final AttachmentListAdapter.ViewHolder holder;

    public ImageLoadListener(AttachmentListAdapter attachmentListAdapter, AttachmentListAdapter.ViewHolder holder1) {
        this.adapter = attachmentListAdapter;
        this.holder = holder1;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                                 Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide run its own failure handling; the overlay keeps whatever
        // visibility it had.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        holder.overlayView.setVisibility(View.VISIBLE);
        // False tells Glide the event is not consumed, so Glide still puts the drawable into the
        // target.
        return false;
    }
}
