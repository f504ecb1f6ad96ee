/*
 * Chrome client for the report card WebView; it stores the activity, and its JavaScript alert
 * override returns the default WebChromeClient result.
 */
package app.listeners;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalbenia.diskompally.activity.ReportCardActivity;

public class ReportCardChromeClient extends WebChromeClient {

	public final ReportCardActivity activity;
	
	public ReportCardChromeClient(ReportCardActivity reportCardActivity) {
		this.activity=reportCardActivity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
	
	
	
}
