/*
 * Supplies the sliding tab strip's indicator color on the objective detail screen. Every tab
 * position gets the white color resource, which is read from the activity's resources on each
 * call.
 */
package app.listeners;

import com.dalbenia.diskompally.activity.ObjectiveDetailActivity;
import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.utils.SlidingTabLayout;

public class ObjectiveTabColorProvider implements SlidingTabLayout.TabColorProvider {

    public final ObjectiveDetailActivity activity;

    public ObjectiveTabColorProvider(ObjectiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int position) {
        return activity.getResources().getColor(R.color.white);
    }
}
