/*
 * Dialog button handler that cancels the dialog and then finishes the individual item categories
 * activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.SchoolStoreIndividualItemCatsActivity;

public class ItemCatsCloseListener implements DialogInterface.OnClickListener {

    public final SchoolStoreIndividualItemCatsActivity activity;

    public ItemCatsCloseListener(SchoolStoreIndividualItemCatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // This closes the whole screen, not just the dialog, and returns the user to the previous
        // activity.
        this.activity.finish();
    }
}
