/*
 * Passes the text of the selected spinner item to ParentConcernsDetailsActivity.setReason, or an
 * empty string when the selection goes away.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.diskompally.activity.ParentConcernsDetailsActivity;

/** Keeps the closing reason chosen in the spinner; it is sent as the ticket's NotSatisfiedReason. */
public class ReasonSelectedListener implements AdapterView.OnItemSelectedListener {

    public final ParentConcernsDetailsActivity activity;

    public ReasonSelectedListener(ParentConcernsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString is what gets stored, so the spinner's items must render as the
        // reason text to send.
        ParentConcernsDetailsActivity.setReason(activity, parent.getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        ParentConcernsDetailsActivity.setReason(activity, "");
    }
}
