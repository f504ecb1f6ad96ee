/*
 * Opens the learning screen for the tapped subject, passing the whole subjects JSON and the
 * subject's position read from the clicked view's tag.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.LearningActivity;

public class LearningOpenListener implements View.OnClickListener {

    public final LearningSubjectsAdapter adapter;

    public LearningOpenListener(LearningSubjectsAdapter learningSubjectsAdapter) {
        this.adapter = learningSubjectsAdapter;
    }

    @Override
    public void onClick(View view) {
        int pos = Integer.parseInt( view.getTag().toString() );
        Intent intent = new Intent(adapter.context, LearningActivity.class);
        // Lets the start succeed when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SubjectsJson", adapter.subjectsJson);
        intent.putExtra("SubjectPos", pos);
        adapter.context.startActivity(intent);
    }
}
