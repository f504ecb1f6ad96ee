/*
 * Dialog click handler that sends OK back into the activity's storage permission request, so the
 * explanatory alert leads straight into a fresh request.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.BaseActivity;

/**
 * OK on the alert that explains why storage access is needed: asks for it again.
 */
public class StoragePermissionListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;

    public StoragePermissionListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button this listener is attached to repeats the
        // request.
        activity.requestStoragePermissions();
    }
}
