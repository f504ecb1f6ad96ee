/*
 * Closes the gateway selection screen, if its static instance is still set, and then this cancel
 * screen.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.SelectPaymentGateWayActivity;
import com.dalbenia.diskompally.activity.TransactionCancelActivity;

/**
 * The button of the cancelled-payment screen: closes it and the gateway choice, back to the
 * screen the payment started from.
 */
public class CancelButtonListener implements View.OnClickListener {

    public final TransactionCancelActivity activity;

    public CancelButtonListener(TransactionCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check covers a selection screen that is already gone; in that case only this
        // screen is finished.
        if (SelectPaymentGateWayActivity.activityInstance != null) {
            SelectPaymentGateWayActivity.activityInstance.finish();
        }
        activity.finish();
    }
}
