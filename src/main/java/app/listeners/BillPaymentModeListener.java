/*
 * Reacts to payment mode radio changes on the bill summary screen by relabelling the activity's
 * place-order view, depending only on whether the one button given at construction is checked.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalbenia.diskompally.activity.SchoolStoreBillSummaryActivity;

public class BillPaymentModeListener implements RadioGroup.OnCheckedChangeListener {
	public final RadioButton button;
	public final SchoolStoreBillSummaryActivity activity;

	public BillPaymentModeListener(SchoolStoreBillSummaryActivity activity,RadioButton button){
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The watched button checked gives "Place Order"; any other checked option gives "Proceed
		// To Pay". Both branches reset itemGroupId to 0.
		if (button.isChecked()) {
			activity.itemGroupId = 0;

			activity.placeOrderView.setText("Place Order");
		} else {
			activity.itemGroupId = 0;

			activity.placeOrderView.setText("Proceed To Pay");
		}
	}
}
