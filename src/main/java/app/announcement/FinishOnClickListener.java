/*
 * Dialog button handler that cancels the dialog and then finishes the activity that
 * ScrollHostActivity.getHostActivity returns for the owner given at construction.
 */
package app.announcement;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final ScrollHostActivity owner;

    public FinishOnClickListener(ScrollHostActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ScrollHostActivity.getHostActivity(owner).finish();
    }
}
