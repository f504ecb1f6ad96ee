/*
 * Page client for the evaluation report card WebView that dismisses the activity's progress dialog
 * once a page finishes loading; page starts keep the default handling.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenia.diskompally.activity.EvaluationReportCardActivity;

public class EvaluationPageClient extends WebViewClient {
	public EvaluationPageClient(EvaluationReportCardActivity evaluationReportCardActivity) {
		this.activity = evaluationReportCardActivity;
	}

	public final EvaluationReportCardActivity activity;

	@Override
	public void onPageFinished(WebView view, String url) {
		// The dialog is read through the static getter on each use; the null and isShowing checks
		// skip dismiss when no dialog exists or it is already closed.
		if (EvaluationReportCardActivity.getProgressDialog(activity) != null
				&& EvaluationReportCardActivity.getProgressDialog(activity).isShowing())
			EvaluationReportCardActivity.getProgressDialog(activity).dismiss();
		
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
