/*
 * Handles a tap on a topic content card by looking up the tapped TopicContent through its adapter
 * and starting an activity from the adapter's activity.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalbenia.diskompally.activity.LearningVideoActivity;

import app.model.TopicContent;

/**
 * Opens a file of a topic's content: a video plays in LearningVideoActivity (its "Path" is the
 * YouTube link), any other file opens from its path in a viewer.
 */
public class TopicContentOpenListener implements View.OnClickListener {

    public final TopicContentAdapter adapter;

    public TopicContentOpenListener(TopicContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The view's tag holds the list position set by TopicContentAdapter.getView; toString and
        // parseInt turn it back into an index, so tag 3 picks contents.get(3).
        TopicContent content = adapter.contents.get(Integer.parseInt(view.getTag().toString()));
        Intent intent;
        if ("Video".equalsIgnoreCase(content.getTypeName())) {
            intent = new Intent(adapter.activity, LearningVideoActivity.class);
            intent.putExtra("Path", content.getTopicFilePath());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getTopicFilePath()));
        }
        adapter.activity.startActivity(intent);
    }
}
