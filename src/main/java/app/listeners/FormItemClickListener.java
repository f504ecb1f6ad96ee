package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.models.FormOption;

import com.dalbenia.diskompally.activity.FillDynamicFormActivity;

import java.util.ArrayList;

/**
 * Toggles the selected flag of the form option in the tapped row, so repeated taps switch it on
 * and off.
 */
public class FormItemClickListener implements AdapterView.OnItemClickListener {

    public final FillDynamicFormActivity activity;
    public final ArrayList items;

    public FormItemClickListener(FillDynamicFormActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every element of items must be a FormOption, and position must be a valid index into it.
        // Only the model flag changes here; the row view is not redrawn.
        if (((FormOption) items
                .get(position)).isSelected()) {
            ((FormOption) items
                    .get(position)).setSelected(false);
        } else {
            ((FormOption) items
                    .get(position)).setSelected(true);
        }
    }
}
