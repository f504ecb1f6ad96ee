/*
 * Finishes the topic content screen, so the user returns to whichever screen started it.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.LearningTopicWiseContentActivity;

/**
 * "Explore" on a topic's content: back to the subject pages to explore other topics.
 */
public class ExploreClickListener implements View.OnClickListener {

    public final LearningTopicWiseContentActivity activity;

    public ExploreClickListener(LearningTopicWiseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
