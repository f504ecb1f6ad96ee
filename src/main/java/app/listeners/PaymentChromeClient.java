/*
 * A WebChromeClient with no overrides that only holds the payment activity, so every callback from
 * the gateway page gets WebChromeClient's default handling.
 */
package app.listeners;

import android.webkit.WebChromeClient;

import com.dalbenia.diskompally.activity.OnlinePaymentActivity;

/**
 * The gateway page's chrome client: the gateway's alerts and dialogs keep the default handling.
 */
public class PaymentChromeClient extends WebChromeClient {

    public final OnlinePaymentActivity activity;

    public PaymentChromeClient(OnlinePaymentActivity activity) {
        this.activity = activity;
    }
}
