/*
 * Built per photo with the event's whole list and that photo's index. On a tap it sends the list
 * as parcelables, the index and the heading to the pager.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.DetailGalleryActivity;
import com.dalbenia.diskompally.activity.GalleryImageViewPagerActivity;
import com.dalbenia.diskompally.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * A tap on a photo of a gallery event: opens the image pager over all the event's photos at the
 * tapped one, titled with the event's heading.
 */
public class ImageClickListener implements View.OnClickListener {

    public final DetailGalleryActivity activity;
    public final ArrayList<FilePathModelClass> images;
    public final int position;

    public ImageClickListener(DetailGalleryActivity activity, ArrayList<FilePathModelClass> images, int position) {
        this.activity = activity;
        this.images = images;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GalleryImageViewPagerActivity.class);
        intent.putParcelableArrayListExtra("array", images);
        // position must be an index into images, since the pager opens at that entry.
        intent.putExtra("position", position);
        // The heading is read when the tap happens, not when the listener is built.
        intent.putExtra("title", DetailGalleryActivity.getHeading(activity));
        activity.startActivity(intent);
    }
}
