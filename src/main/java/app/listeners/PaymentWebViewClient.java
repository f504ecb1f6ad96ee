/*
 * Watches page loads in the payment WebView. Every finished page clears the activity's progress
 * dialog, and a URL that starts with the activity's receipt or cancel address opens its success or
 * cancel dialog. The paymentCompleted flag on the activity is shared state that keeps the success
 * dialog to one showing.
 */
package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenia.diskompally.activity.OnlinePaymentActivity;

/**
 * Follows the gateway's pages: when one has loaded the wait dialog goes; the gateway's return to
 * the receipt page means the payment went through, its return to the cancel page that it did not.
 */
public class PaymentWebViewClient extends WebViewClient {

    public final OnlinePaymentActivity activity;

    public PaymentWebViewClient(OnlinePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every gateway page loads in this WebView.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The dialog is checked for null and for showing, so pages that finish after it was
        // dismissed do nothing here.
        if (OnlinePaymentActivity.getProgressDialog(activity) != null
                && OnlinePaymentActivity.getProgressDialog(activity).isShowing()) {
            OnlinePaymentActivity.getProgressDialog(activity).dismiss();
        }
        // The receipt page reports once, even if it reloads.
        if (url.startsWith(activity.receiptUrl) && !activity.paymentCompleted) {
            activity.paymentCompleted = true;
            OnlinePaymentActivity.invokeSuccessDialog(activity);
        } else if (url.startsWith(activity.cancelUrl)) {
            OnlinePaymentActivity.invokeCancelDialog(activity);
        }
    }
}
