/*
 * Makes the back key step back through the evaluation report card WebView's history while earlier
 * pages exist, instead of leaving the screen.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.dalbenia.diskompally.activity.EvaluationReportCardActivity;

public class EvaluationKeyListener implements View.OnKeyListener {
	public EvaluationKeyListener(EvaluationReportCardActivity evaluationReportCardActivity) {
		this.activity = evaluationReportCardActivity;
	}

	public final EvaluationReportCardActivity activity;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both key down and key up return true so the activity never sees this back press, but
        // goBack runs only on ACTION_UP, so one press moves back one page. With no history the key
        // falls through.
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.webView.goBack();
            }
            return true;
        }
        return false;    
    }

}
