/*
 * Confirms a multi-choice form field. The text of the selected options in items is written into
 * the given input, and then the options dialog is closed if it is showing.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.dalbenia.diskompally.activity.FillDynamicFormActivity;

import java.util.ArrayList;

public class FormDoneClickListener implements View.OnClickListener {

    public final FillDynamicFormActivity activity;
    public final ArrayList items;
    public final EditText input;

    public FormDoneClickListener(FillDynamicFormActivity activity, ArrayList items, EditText input) {
        this.activity = activity;
        this.items = items;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The text comes from a static activity helper applied to items. It is set before the
        // dialog check, so the field is filled even when no dialog is open.
        String selected = FillDynamicFormActivity.getSelectedOptionsText(activity, items);
        input.setText(selected);
        if ((activity.optionsDialog != null)
                && activity.optionsDialog.isShowing()) {
            activity.optionsDialog.dismiss();
        }
    }
}
