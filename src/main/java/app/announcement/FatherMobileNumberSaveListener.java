/*
 * Checks the trimmed phone input. An empty value or one shorter than 10 characters gets a toast
 * and keeps the dialog open; anything else updates the fragment's phone label, starts the update
 * and closes the dialog.
 */
package app.announcement;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/** OK of the father's phone dialog: a number of 10 digits is shown and saved as the father's. */
public class FatherMobileNumberSaveListener implements View.OnClickListener {

    public final ParentDetailsFragment profileFragment;
    public final EditText mobileInput;
    public final Dialog dialog;

    public FatherMobileNumberSaveListener(ParentDetailsFragment fragment, EditText text, Dialog dialog) {
        this.profileFragment = fragment;
        this.mobileInput = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String number = mobileInput.getText().toString().trim();
        if (number.length() == 0) {
            Toast.makeText(profileFragment.appContext, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
        } else if (number.length() < 10) {
            Toast.makeText(profileFragment.appContext, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
        } else {
            // Same order as the e-mail save: updateMode 1, then the label, then
            // updateParentDetails, then the dialog is dismissed.
            profileFragment.updateMode = 1;
            profileFragment.fatherPhoneText.setText(mobileInput.getText().toString());
            ParentDetailsFragment.updateParentDetails(profileFragment);
            dialog.dismiss();
        }
    }
}
