/*
 * Dialog button handler on the payment gateway screen that only cancels the dialog. The activity
 * stays open, and its field is not read.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.SelectPaymentGateWayActivity;

public class PaymentGatewayCancelListener implements DialogInterface.OnClickListener {

    public final SelectPaymentGateWayActivity activity;

    public PaymentGatewayCancelListener(SelectPaymentGateWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
