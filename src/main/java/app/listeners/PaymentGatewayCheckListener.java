/*
 * When a gateway radio button is checked, stores its view id as the selected card type and, as
 * text, in pendingNote. It then shows the proceed button.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.dalbenia.diskompally.activity.SelectPaymentGateWayActivity;

public class PaymentGatewayCheckListener
        implements RadioGroup.OnCheckedChangeListener {

    public final SelectPaymentGateWayActivity.GatewayLoadTask owner;

    public PaymentGatewayCheckListener(SelectPaymentGateWayActivity.GatewayLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is read from paymentTypeGroup rather than from checkedId. getCheckedRadioButtonId
        // returns -1 when nothing is checked, which would then be stored as -1 and "-1".
        owner.activity.selectedCardType = owner.activity.paymentTypeGroup.getCheckedRadioButtonId();
        owner.activity.pendingNote = String.valueOf(owner.activity.paymentTypeGroup.getCheckedRadioButtonId());
        owner.activity.proceedButton.setVisibility(View.VISIBLE);
    }
}
