/*
 * Page client for the report card WebView that dismisses the activity's progress dialog once a
 * page finishes loading; page starts keep the default handling.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenia.diskompally.activity.ReportCardActivity;

public class ReportCardPageClient extends WebViewClient {
	public ReportCardPageClient(ReportCardActivity reportCardActivity) {
		this.activity = reportCardActivity;
	}

	public final ReportCardActivity activity;

	@Override
	public void onPageFinished(WebView view, String url) {
		// The null and isShowing checks skip dismiss when no dialog was created or it is already
		// closed.
		if (ReportCardActivity.getProgressDialog(activity) != null
				&& ReportCardActivity.getProgressDialog(activity).isShowing())
			ReportCardActivity.getProgressDialog(activity).dismiss();
		
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
