/*
 * Dialog button handler that cancels the dialog and then finishes the bill summary activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.SchoolStoreBillSummaryActivity;

public class BillSummaryCancelListener implements DialogInterface.OnClickListener {

    public final SchoolStoreBillSummaryActivity activity;

    public BillSummaryCancelListener(SchoolStoreBillSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Finishing closes the whole bill summary screen rather than only the dialog, which
        // returns the user to the previous activity.
        this.activity.finish();
    }
}
