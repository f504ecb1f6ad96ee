/*
 * Each scroll change of the observed view tree calls the assignment activity's static stop routine
 * with the activity passed at construction, so the call repeats on every scroll step.
 */
package app.school.common.helpers;

import android.view.ViewTreeObserver;

import com.dalbenia.diskompally.activity.DetailAssignmentActivity;

/**
 * Stops the assignment's videos when its page scrolls, so none plays out of sight.
 */
public class AssignmentScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final DetailAssignmentActivity activity;

    public AssignmentScrollListener(DetailAssignmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        DetailAssignmentActivity.stopPlaybackOf(activity);
    }
}
