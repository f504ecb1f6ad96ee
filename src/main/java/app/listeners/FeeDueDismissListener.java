/*
 * Click handler that closes the fee-due activity's payment dialog.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.FeeDueDetailsActivity;

public class FeeDueDismissListener implements View.OnClickListener {

    public final FeeDueDetailsActivity activity;

    public FeeDueDismissListener(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null and isShowing checks make the tap do nothing when the dialog was never created
        // or is already closed.
        if(activity.paymentDialog != null && activity.paymentDialog.isShowing())
            activity.paymentDialog.dismiss();
    }
}
