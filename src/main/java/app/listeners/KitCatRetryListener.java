/*
 * Dialog button handler that dismisses the dialog and then calls reloadKitItems on the activity
 * held by the language update task.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivity;

public class KitCatRetryListener implements DialogInterface.OnClickListener {

    public final SchoolStoreKitCatWiseItemsActivity.LanguageUpdateTask holder;

    public KitCatRetryListener(SchoolStoreKitCatWiseItemsActivity.LanguageUpdateTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss, unlike cancel, does not trigger any cancel listener set on the dialog.
        dialog.dismiss();
        SchoolStoreKitCatWiseItemsActivity.reloadKitItems(this.holder.activity);
    }
}
