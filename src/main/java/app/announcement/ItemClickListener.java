/*
 * Forwards every click on the view it is set on to the fragment's loadMore; the fragment is fixed
 * at construction.
 */
package app.announcement;

import android.view.View;

/**
 * The "load more" text of the announcements: loads the next older page.
 */
public class ItemClickListener implements View.OnClickListener {

    public final AnnouncementFragment fragment;

    public ItemClickListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMore();
    }
}
