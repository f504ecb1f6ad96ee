/*
 * Glide request listener for one page of the gallery image pager. It is created per page with the
 * pager adapter and that page's index, and either outcome hides that page's progress bar. position
 * must stay a valid index into adapter.imageFiles until the load ends, or the lookup throws.
 */
package app.core.common.support;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalbenia.diskompally.activity.GalleryImageViewPagerActivity;

/**
 * Hides a pager page's progress bar once its image has loaded or failed; Glide then shows the
 * image or the error image.
 */
public class ImageLoadListener implements RequestListener<Drawable> {

    public final GalleryImageViewPagerActivity.ImagePagerAdapter adapter;
    public final int position;

    public ImageLoadListener(GalleryImageViewPagerActivity.ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false tells Glide the event was not consumed here, so it still puts the error
        // drawable on the target.
        adapter.imageFiles.get(position).getProgressBar().setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        // As on failure, returning false lets Glide set the loaded drawable on the target itself.
        adapter.imageFiles.get(position).getProgressBar().setVisibility(View.GONE);
        return false;
    }
}
