package app.listeners;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalbenia.diskompally.activity.OnlinePaymentActivity;

public class PaymentChromeClient extends WebChromeClient {

    public final OnlinePaymentActivity activity;

    public PaymentChromeClient(OnlinePaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * The gateway's alerts keep default handling: the web view shows its own dialog.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
