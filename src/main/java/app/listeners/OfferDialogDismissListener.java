/*
 * Closes the offer terms dialog if it exists and is showing, and does nothing otherwise.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.OfferFeeDueDetailsActivity;

public class OfferDialogDismissListener implements View.OnClickListener {

    public final OfferFeeDueDetailsActivity activity;

    public OfferDialogDismissListener(OfferFeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both checks guard dismiss against a dialog that was never created or has already been
        // closed.
        if ((activity.termsDialog != null)
                && activity.termsDialog.isShowing()) {
            activity.termsDialog.dismiss();
        }
    }
}
