/*
 * Click handler that closes the dynamic form's options dialog without applying any selection.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.FillDynamicFormActivity;

public class FillFormDismissListener implements View.OnClickListener {

    public final FillDynamicFormActivity activity;

    public FillFormDismissListener(FillDynamicFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // optionsDialog must be non-null here, because it is dismissed without a check.
        activity.optionsDialog.dismiss();
    }
}
