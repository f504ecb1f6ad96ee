/*
 * Accepts the offer only when the terms checkbox is ticked. In that case it closes the terms
 * dialog if it is shown and calls the activity's static acceptOffer. Otherwise it shows a toast
 * asking the user to accept the terms.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.dalbenia.diskompally.activity.OfferFeeDueDetailsActivity;

public class OfferAcceptClickListener implements View.OnClickListener {

    public final OfferFeeDueDetailsActivity activity;

    public OfferAcceptClickListener(OfferFeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean checked = activity.termsCheckBox.isChecked();

        if (checked) {
            // Checking for null and for showing skips dismiss when no dialog exists or it is
            // already closed.
            if ((activity.termsDialog != null)
                    && activity.termsDialog.isShowing()) {
                activity.termsDialog.dismiss();
            }

            OfferFeeDueDetailsActivity.acceptOffer(activity);
        } else {
            Toast.makeText(activity.context,
                    "Please accept terms and conditions",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
