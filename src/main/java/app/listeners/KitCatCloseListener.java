/*
 * Dialog button handler that cancels the dialog and then finishes the kit category-wise items
 * activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivity;

public class KitCatCloseListener implements DialogInterface.OnClickListener {

    public final SchoolStoreKitCatWiseItemsActivity activity;

    public KitCatCloseListener(SchoolStoreKitCatWiseItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // This closes the whole kit screen rather than only the dialog, which returns the user to
        // the previous activity.
        this.activity.finish();
    }
}
