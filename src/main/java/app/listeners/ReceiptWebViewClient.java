/*
 * WebViewClient for the receipt page that reveals the email and download buttons once a page
 * finishes loading and keeps all navigation inside the WebView.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenia.diskompally.activity.FeeTransactionReceiptActivity;

public class ReceiptWebViewClient extends WebViewClient {
    public final FeeTransactionReceiptActivity activity;

    public ReceiptWebViewClient(FeeTransactionReceiptActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The buttons appear only after the page finishes, so they are not offered while the
        // receipt is still loading.
        this.activity.emailButton.setVisibility(View.VISIBLE);
        this.activity.downloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // This only delegates to the base class and adds no behavior.
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself instead of handing it to another
        // app.
        return false;
    }
}
