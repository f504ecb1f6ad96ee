/*
 * Dialog button handler for the receipt sending task that only dismisses the dialog. The owning
 * task is stored but never read.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.FeeTransactionReceiptActivity;

public class ReceiptDismissListener implements DialogInterface.OnClickListener {

    public final FeeTransactionReceiptActivity.SendReceiptTask owner;

    public ReceiptDismissListener(FeeTransactionReceiptActivity.SendReceiptTask owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
