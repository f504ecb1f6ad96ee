/*
 * Turns the checked button of a yes/no radio group into the activity's satisfied field, which the
 * activity reads later.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.dalbenia.diskompally.activity.ParentConcernsDetailsActivity;
import com.dalbenia.diskompally.activity.R;

/** Keeps the parent's answer to "are you satisfied": 1 for yes, 0 for no. */
public class SatisfactionCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final ParentConcernsDetailsActivity activity;

    public SatisfactionCheckListener(ParentConcernsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rbtn_yes stores 0. That includes -1, which RadioGroup passes when the
        // check is cleared.
        activity.satisfied = checkedId == R.id.rbtn_yes ? 1 : 0;
    }
}
