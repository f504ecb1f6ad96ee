/*
 * Dialog button handler that cancels the dialog and then opens order details through
 * SchoolStoreBillSummaryActivity.openOrderDetails, using the activity held by the submit-order
 * task.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.SchoolStoreBillSummaryActivity;

public class BillSummaryRetryListener implements DialogInterface.OnClickListener {

    public final SchoolStoreBillSummaryActivity.SubmitOrderTask holder;

    public final int index;
    public final String label;
    public final String detail;

    /**
     * index, label and detail are fixed at construction and passed unchanged to openOrderDetails
     * on every click.
     */
    public BillSummaryRetryListener(SchoolStoreBillSummaryActivity.SubmitOrderTask holder, int index, String label, String detail) {
        this.holder = holder;

        this.index = index;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        SchoolStoreBillSummaryActivity.openOrderDetails(this.holder.activity, index, label, detail);
    }
}
