/*
 * Makes the back key step back through the receipt web view's history while it has any, instead of
 * leaving the screen.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.dalbenia.diskompally.activity.FeeTransactionReceiptActivity;

public class ReceiptBackKeyListener implements View.OnKeyListener {

    public final FeeTransactionReceiptActivity activity;

    public ReceiptBackKeyListener(FeeTransactionReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && activity.webView.canGoBack()) {
            // Both the down and up events are consumed, but only down navigates, so one press goes
            // back exactly one page.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.webView.goBack();
            }
            return true;
        }
        // With no history left, returning false lets the back key fall through to default
        // handling.
        return false;
    }
}
