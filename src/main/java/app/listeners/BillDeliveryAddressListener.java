/*
 * Opens the delivery address list from the bill summary screen when its view is clicked, so the
 * user can pick an address.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.DeliveryAddressListActivity;
import com.dalbenia.diskompally.activity.SchoolStoreBillSummaryActivity;

public class BillDeliveryAddressListener implements View.OnClickListener {
	public final SchoolStoreBillSummaryActivity activity;

	public BillDeliveryAddressListener(SchoolStoreBillSummaryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent delIntent = new Intent(
				activity.getApplicationContext(), DeliveryAddressListActivity.class);
		// Started for a result, so the picked address comes back to the bill summary activity's
		// onActivityResult tagged with request code 100.
		activity.startActivityForResult(delIntent, 100);
	}

}
