/*
 * Handles the save button of the mobile number edit dialog. Input that is blank, or shorter than
 * 10 characters after trimming, only raises a toast and keeps the dialog open, while longer input
 * goes into the mother phone field, is saved through ParentDetailsFragment.updateParentDetails and
 * closes the dialog.
 */
package app.announcement;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class MobileNumberSaveListener implements View.OnClickListener {

    public final ParentDetailsFragment profileFragment;
    public final EditText mobileInput;
    public final Dialog dialog;

    public MobileNumberSaveListener(ParentDetailsFragment fragment, EditText text, Dialog dialog) {
        this.profileFragment = fragment;
        this.mobileInput = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //verify and store mobile number
        if (mobileInput.getText().toString().trim().length() != 0) {
            // Only the length is checked, not the characters, so for example 12 characters of any
            // kind pass, while 9 non-space characters are rejected.
            if (mobileInput.getText().toString().trim().length() >= 10) {
                // This is set before the save so the save sees updateMode 0. The untrimmed text
                // is copied to the field.
                profileFragment.updateMode = 0;
                profileFragment.motherPhoneText.setText(mobileInput.getText().toString());
                ParentDetailsFragment.updateParentDetails(profileFragment);
                dialog.dismiss();
            } else {
                Toast.makeText(profileFragment.appContext, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(profileFragment.appContext, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
        }
    }
}
