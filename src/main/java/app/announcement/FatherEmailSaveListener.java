/*
 * Validates the trimmed text of the dialog's e-mail field. An empty or invalid address gets a
 * toast and leaves the dialog open; a valid one updates the fragment's label, starts the update
 * and closes the dialog.
 */
package app.announcement;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/** OK of the father's e-mail dialog: a valid address is shown and saved as the father's. */
public class FatherEmailSaveListener implements View.OnClickListener {

    public final ParentDetailsFragment profileFragment;
    public final EditText emailInput;
    public final Dialog dialog;

    public FatherEmailSaveListener(ParentDetailsFragment fragment, EditText text, Dialog dialog) {
        this.profileFragment = fragment;
        this.emailInput = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String email = emailInput.getText().toString().trim();
        if (email.length() == 0) {
            Toast.makeText(profileFragment.appContext, "Enter Email", Toast.LENGTH_SHORT).show();
        } else if (!ParentDetailsFragment.isValidEmail(email)) {
            Toast.makeText(profileFragment.appContext, "Enter Valid Email", Toast.LENGTH_SHORT).show();
        } else {
            // The order is fixed: updateMode becomes 1, the label gets the new address, and only
            // then does updateParentDetails run. The dialog closes last.
            profileFragment.updateMode = 1;
            profileFragment.fatherEmailText.setText(emailInput.getText().toString());
            ParentDetailsFragment.updateParentDetails(profileFragment);
            dialog.dismiss();
        }
    }
}
