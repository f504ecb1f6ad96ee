/*
 * Dialog button handler that cancels the dialog and then finishes the activity held by the given
 * SmsMessagesFragment, closing that screen.
 */
package app.announcement;

import android.content.DialogInterface;

public class ExitDialogListener implements DialogInterface.OnClickListener{
    public final SmsMessagesFragment activity;
    public ExitDialogListener(SmsMessagesFragment messagesFragment) {
        activity = messagesFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        activity.activity.finish();
    }
}
