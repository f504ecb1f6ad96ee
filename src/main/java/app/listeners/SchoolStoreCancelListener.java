/*
 * Dialog button handler that cancels the dialog and then finishes the activity held in the kits
 * screen's activity field.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.SchoolStoreKitsActivity;

public class SchoolStoreCancelListener implements DialogInterface.OnClickListener {

    public final SchoolStoreKitsActivity activity;

    public SchoolStoreCancelListener(SchoolStoreKitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // This finishes activity.activity, the activity reference stored on
        // SchoolStoreKitsActivity, not this listener's own field.
        activity.activity.finish();
    }
}
