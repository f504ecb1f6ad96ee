/*
 * Opens the date picker for an edit profile field: the clicked view's tag is stored on the
 * activity, then the picker opens with the field's trimmed current text.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.model.EditSettingEntry;
import com.dalbenia.diskompally.activity.EditProfileDetailsActivity;

public class ProfileTagSelectListener implements View.OnClickListener {
	public final EditProfileDetailsActivity activity;
	public final EditText text;

	public ProfileTagSelectListener(EditProfileDetailsActivity activity,EditText text){
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an EditSettingEntry or null, or the cast throws ClassCastException
		// before the picker opens.
		activity.dateTILWrapper = (EditSettingEntry)v.getTag();
		EditProfileDetailsActivity.openDatePicker(activity, text.getText().toString().trim());
	}
}
