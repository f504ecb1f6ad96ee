/*
 * Each scroll change of the observed view tree calls the activity's static stop routine with the
 * activity passed at construction, so the call repeats on every scroll step.
 */
package app.school.common.helpers;

import android.view.ViewTreeObserver;

import com.dalbenia.diskompally.activity.DetailAnnouncementActivity;

/**
 * Stops the announcement's videos when its page scrolls, so none plays out of sight.
 */
public class AnnouncementScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final DetailAnnouncementActivity activity;

    public AnnouncementScrollListener(DetailAnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        DetailAnnouncementActivity.stopPlaybackOf(activity);
    }
}
