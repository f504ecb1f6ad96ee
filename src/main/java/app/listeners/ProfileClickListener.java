/*
 * Starts ProfileTabsActivity on top of the topic content screen, which stays open underneath.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.LearningTopicWiseContentActivity;
import com.dalbenia.diskompally.activity.ProfileTabsActivity;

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
        // Nothing is finished here, so Back from the profile returns to the topic's content.
        activity.startActivity(new Intent(activity, ProfileTabsActivity.class));
    }
}
