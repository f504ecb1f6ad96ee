/*
 * Replaces the payment page with TransactionCancelActivity, passing extras that tell that screen
 * where the user came from and where to go next.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalbenia.diskompally.activity.OnlinePaymentActivity;
import com.dalbenia.diskompally.activity.TransactionCancelActivity;

/**
 * OK on the transaction cancelled dialog: leaves the payment page for the cancel screen, the way
 * Back does.
 */
public class CancelOkListener implements DialogInterface.OnClickListener {

    public final OnlinePaymentActivity activity;

    public CancelOkListener(OnlinePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity.getApplicationContext(), TransactionCancelActivity.class);
        // These two extras are the only data the cancel screen receives from this path.
        intent.putExtra("ToActivity", "feedetails");
        intent.putExtra("FromActivity", "PaymentCancel");
        activity.startActivity(intent);
        // Finishing the payment page stops Back on the cancel screen from returning to the
        // gateway.
        activity.finish();
    }
}
