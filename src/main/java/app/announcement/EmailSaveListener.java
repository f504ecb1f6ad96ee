/*
 * Handles the save button of the email edit dialog by checking the entered address. On success it
 * copies the address into the fragment's mother email field, calls
 * ParentDetailsFragment.updateParentDetails and closes the dialog; otherwise it shows a toast and
 * leaves the dialog open.
 */
package app.announcement;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class EmailSaveListener implements View.OnClickListener {

    public final ParentDetailsFragment profileFragment;
    public final EditText emailInput;
    public final Dialog dialog;

    public EmailSaveListener(ParentDetailsFragment fragment, EditText text, Dialog dialog) {
        this.profileFragment = fragment;
        this.emailInput = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //verify and store email address
        if (emailInput.getText().toString().trim().length() != 0) {
            // Blank or whitespace-only input gets the Enter Email toast; validity is checked on
            // the trimmed text, but the untrimmed text is what gets stored.
            if (ParentDetailsFragment.isValidEmail(emailInput.getText().toString().trim())) {
                // This is set before the save so the save sees updateMode 0.
                profileFragment.updateMode = 0;
                profileFragment.motherEmailText.setText(emailInput.getText().toString());
                ParentDetailsFragment.updateParentDetails(profileFragment);
                dialog.dismiss();
            } else {
                Toast.makeText(profileFragment.appContext, "Enter Valid Email", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(profileFragment.appContext, "Enter Email", Toast.LENGTH_SHORT).show();
        }
    }
}
