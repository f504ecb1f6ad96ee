/*
 * Chrome client for the evaluation report card WebView; it stores the activity, and its JavaScript
 * alert override returns the default WebChromeClient result.
 */
package app.listeners;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalbenia.diskompally.activity.EvaluationReportCardActivity;

public class EvaluationChromeClient extends WebChromeClient {

	public final EvaluationReportCardActivity activity;
	
	public EvaluationChromeClient(EvaluationReportCardActivity evaluationReportCardActivity) {
		this.activity=evaluationReportCardActivity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
	
	
	
}
