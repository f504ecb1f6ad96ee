/*
 * Click handler for the messages error alert: it cancels the dialog, then finishes the activity
 * that MessagesFragment.getHostActivity returns for the given fragment.
 */
package app.announcement;

import android.content.DialogInterface;

/**
 * OK on the messages error alert: closes it and leaves the screen.
 */
public class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final MessagesFragment fragment;

    public ErrorDialogListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        MessagesFragment.getHostActivity(fragment).finish();
    }
}
