/*
 * Recolors the accept button as the terms checkbox changes: the primary color when it is ticked,
 * and dark gray when it is not.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.dalbenia.diskompally.activity.OfferFeeDueDetailsActivity;
import com.dalbenia.diskompally.activity.R;

public class OfferTermsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final OfferFeeDueDetailsActivity activity;

    public OfferTermsCheckedListener(OfferFeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Is the view now checked?
        if (isChecked) {
            // Only the color changes and the button stays clickable, so OfferAcceptClickListener
            // still checks the box itself before accepting.
            activity.acceptButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(
                    activity.context, R.color.ColorPrimary));
        } else {
            activity.acceptButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(
                    activity.context, R.color.dark_gray));
        }
    }
}
