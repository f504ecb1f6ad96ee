/*
 * Recolors the fee-due proceed button as the terms checkbox changes: ColorPrimary when it is
 * checked and dark_gray when it is not.
 */
package app.listeners;

import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.dalbenia.diskompally.activity.FeeDueDetailsActivity;
import com.dalbenia.diskompally.activity.R;

public class FeeDueCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final FeeDueDetailsActivity activity;

    public FeeDueCheckedChangeListener(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Only the color changes here; this listener neither enables nor disables the button,
            // and PaymentGatewayClickListener rechecks termsCheckBox.isChecked on each tap.
            activity.proceedButton.setBackgroundColor(ContextCompat.getColor(activity.context,R.color.ColorPrimary));
        } else {
            activity.proceedButton.setBackgroundColor(ContextCompat.getColor(activity.context,R.color.dark_gray));
        }
    }
}
