/*
 * Supplies the tab indicator colour for the exam analysis sliding tabs, returning the white colour
 * resource for every position, resolved through the activity's resources.
 */
package app.listeners;

import com.dalbenia.diskompally.activity.ExamAnalysisActivity;
import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.utils.SlidingTabLayout.TabColorProvider;

public class ExamTabColorProvider implements TabColorProvider {
	public final ExamAnalysisActivity activity;

	public ExamTabColorProvider(ExamAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getIndicatorColor(int position) {
		return activity.getResources().getColor(R.color.white);
	}

}
