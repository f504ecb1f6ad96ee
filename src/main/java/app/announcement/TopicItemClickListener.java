/*
 * Opens LearningTopicWiseContentActivity for the topic tapped in the TopicsFragment list, passing
 * its id and name plus the fragment's chapterName as SubjectName.
 */
package app.announcement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.diskompally.activity.LearningTopicWiseContentActivity;

public class TopicItemClickListener implements AdapterView.OnItemClickListener {
    public final TopicsFragment topicFragment;

    public TopicItemClickListener(TopicsFragment fragment) {
        this.topicFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //start activity with topic id info
        Intent intent = new Intent(topicFragment.appContext, LearningTopicWiseContentActivity.class);
        // position indexes topics directly, so the list must hold the same items in the same order
        // as the adapter shows them.
        intent.putExtra("TopicId", topicFragment.topics.get(position).getTopicId());
        intent.putExtra("TopicName", topicFragment.topics.get(position).getTopicName());
        intent.putExtra("SubjectName", topicFragment.chapterName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        topicFragment.startActivity(intent);
    }
}
