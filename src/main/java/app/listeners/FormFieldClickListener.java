/*
 * Applies the trimmed text of an input to the form field that the clicked view carries as its tag.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.models.FormField;

import com.dalbenia.diskompally.activity.FillDynamicFormActivity;

public class FormFieldClickListener implements View.OnClickListener {

    public final FillDynamicFormActivity activity;
    public final EditText input;

    public FormFieldClickListener(FillDynamicFormActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a FormField, or the cast throws. The field is stored as the activity's
        // selectedField before applyFieldValue is called with the activity.
        activity.selectedField = (FormField) v
                .getTag();
        String numValue = input.getText()
                .toString().trim();
        FillDynamicFormActivity.applyFieldValue(activity, numValue);
    }
}
