/*
 * Makes the back key step back through the report card WebView's history while earlier pages
 * exist, instead of leaving the screen.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.dalbenia.diskompally.activity.ReportCardActivity;

public class ReportCardKeyListener implements View.OnKeyListener {
	public ReportCardKeyListener(ReportCardActivity reportCardActivity) {
		this.activity = reportCardActivity;
	}

	public final ReportCardActivity activity;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key down and key up both return true so the activity never sees this back press; goBack
        // runs only on ACTION_UP, so one press moves back one page.
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.webView.goBack();
            }
            return true;
        }
        return false;
    
    }

}
