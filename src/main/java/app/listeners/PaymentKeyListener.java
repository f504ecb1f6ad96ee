/*
 * Key listener for the payment WebView that turns Back presses into steps back through the
 * WebView's history while any history remains.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.dalbenia.diskompally.activity.OnlinePaymentActivity;

public class PaymentKeyListener implements View.OnKeyListener {

    public final OnlinePaymentActivity activity;

    public PaymentKeyListener(OnlinePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back steps through the gateway's pages first; once there is none, the activity handles
        // Back (the cancel screen).
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        // Returning false for other keys, for key-up events or when history is empty lets the
        // event continue to the activity.
        return false;
    }
}
