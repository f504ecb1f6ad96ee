/*
 * Opens the profile-edit activity for the student's own details when a view is clicked, with the
 * intent built from the owning fragment's context and started through that fragment.
 */
package app.announcement;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.EditProfileDetailsActivity;

public class StudentEditClickListener implements View.OnClickListener {
    public final StudentEditFragment fragment;

    public StudentEditClickListener(StudentEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent editStudentActivity = new Intent(fragment.context, EditProfileDetailsActivity.class);
        editStudentActivity.putExtra("EntryGroupType", "Student");
        fragment.startActivity(editStudentActivity);
    }
}
