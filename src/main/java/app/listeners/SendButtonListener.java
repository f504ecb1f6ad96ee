/*
 * Dialog click handler that only cancels the dialog. It holds the activity but never reads it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.DetailReplyMessageActivity;

/**
 * OK on the chat screen's error alert: closes the alert; the poll keeps trying.
 */
public class SendButtonListener implements DialogInterface.OnClickListener {
    public final DetailReplyMessageActivity activity;

    public SendButtonListener(DetailReplyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel, unlike a bare dismiss, also fires any OnCancelListener set on the dialog.
        dialog.cancel();
    }
}
