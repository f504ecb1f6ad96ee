/*
 * Closes the dialog, then finishes the gateway selection screen through its static instance if one
 * is set, and finally finishes the payment activity itself.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.OnlinePaymentActivity;
import com.dalbenia.diskompally.activity.SelectPaymentGateWayActivity;

/**
 * OK on the payment success dialog: closes the gateway choice and the payment page, back to the
 * screen the payment started from.
 */
public class SuccessOkListener implements DialogInterface.OnClickListener {

    public final OnlinePaymentActivity activity;

    public SuccessOkListener(OnlinePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // When the static instance is null, that step is skipped and only the payment screen is
        // finished.
        if (SelectPaymentGateWayActivity.activityInstance != null) {
            SelectPaymentGateWayActivity.activityInstance.finish();
        }
        // Finishing this activity last returns the user to whatever screen lies below both.
        activity.finish();
    }
}
