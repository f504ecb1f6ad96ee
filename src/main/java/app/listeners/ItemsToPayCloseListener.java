/*
 * Dialog button handler that cancels the dialog and then finishes the items-to-pay activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsToPayActivity;

public class ItemsToPayCloseListener implements DialogInterface.OnClickListener {

    public final MySchoolStoreOrdersItemsToPayActivity activity;

    public ItemsToPayCloseListener(MySchoolStoreOrdersItemsToPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // This closes the whole items-to-pay screen rather than only the dialog, which returns the
        // user to the previous activity.
        this.activity.finish();
    }
}
