/*
 * Moves from the fee payment dialog to gateway selection once the terms are accepted. It closes
 * the dialog if it is showing and starts SelectPaymentGateWayActivity with the fee data. When the
 * checkbox is unchecked it only shows a toast.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.diskompally.activity.FeeDueDetailsActivity;
import com.dalbenia.diskompally.activity.SelectPaymentGateWayActivity;

public class PaymentGatewayClickListener implements View.OnClickListener {

    public final FeeDueDetailsActivity activity;

    public PaymentGatewayClickListener(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The checkbox is read at tap time, so the button color set by FeeDueCheckedChangeListener
        // does not block this path.
        if (activity.termsCheckBox.isChecked()) {
            if (activity.paymentDialog != null && activity.paymentDialog.isShowing())
                activity.paymentDialog.dismiss();
            Intent intent = new Intent(activity.activityContext, SelectPaymentGateWayActivity.class);
            // Both fee collections are passed as strings from toString, so the receiving screen
            // must parse them back.
            intent.putExtra("jsonarray", activity.feeJsonArray.toString());
            intent.putExtra("array", activity.feeArray.toString());
            intent.putExtra("payingAmount", activity.payingAmount);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
        }
    }
}
