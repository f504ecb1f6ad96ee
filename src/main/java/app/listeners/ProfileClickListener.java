package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.LearningTopicWiseContentActivity;

/**
 * "Profile" on a topic's content: opens the student's profile (ProfileTabsActivity), as the
 * drawer header does.
 */
public class ProfileClickListener implements View.OnClickListener {

    public final LearningTopicWiseContentActivity activity;

    public ProfileClickListener(LearningTopicWiseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Named by class name: the profile screens come into the build with their own area.
        intent.setClassName(activity, "com.dalbenia.diskompally.activity.ProfileTabsActivity");
        activity.startActivity(intent);
    }
}
