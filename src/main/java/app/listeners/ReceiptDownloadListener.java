/*
 * Handles a download started in the receipt WebView. It builds a script from the download URL with
 * PdfBase64Bridge.buildBlobScript, loads it into the same WebView, and then hides the progress
 * dialog.
 */
package app.listeners;

import android.webkit.DownloadListener;

import com.dalbenia.diskompally.activity.FeeTransactionReceiptActivity;

public class ReceiptDownloadListener implements DownloadListener {

    public final FeeTransactionReceiptActivity activity;

    public ReceiptDownloadListener(FeeTransactionReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        String script = FeeTransactionReceiptActivity.PdfBase64Bridge.buildBlobScript(url);
        this.activity.webView.loadUrl(script);

        // The dialog is fetched again for dismiss, and dismiss runs only while the dialog is
        // showing.
        if (FeeTransactionReceiptActivity.getProgressDialog(this.activity).isShowing()) {
            FeeTransactionReceiptActivity.getProgressDialog(this.activity).dismiss();
        }
    }
}
