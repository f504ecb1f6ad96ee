/*
 * Dialog button handler that cancels the dialog and then finishes the add-account activity,
 * closing that screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.AddAccountActivity;

public class AddAccountCancelListener implements DialogInterface.OnClickListener {

    public final AddAccountActivity activity;

    public AddAccountCancelListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Finishing comes after cancel, so the dialog is closed before the activity that owns it
        // goes away.
        activity.finish();
    }
}
