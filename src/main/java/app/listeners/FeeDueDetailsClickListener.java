/*
 * Click handler that opens the fee payment dialog by passing the stored activity to
 * FeeDueDetailsActivity.showPaymentDialog.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.FeeDueDetailsActivity;

public class FeeDueDetailsClickListener implements View.OnClickListener {

    public final FeeDueDetailsActivity activity;

    public FeeDueDetailsClickListener(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeeDueDetailsActivity.showPaymentDialog(this.activity);
    }
}
