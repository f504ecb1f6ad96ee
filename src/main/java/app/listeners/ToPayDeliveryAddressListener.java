/*
 * Opens the delivery address list from the orders-to-pay screen when its view is clicked, so the
 * user can choose an address.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.DeliveryAddressListActivity;
import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsToPayActivity;

public class ToPayDeliveryAddressListener implements View.OnClickListener {
	public final MySchoolStoreOrdersItemsToPayActivity activity;

	public ToPayDeliveryAddressListener(MySchoolStoreOrdersItemsToPayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent delIntent = new Intent(
				activity.getApplicationContext(), DeliveryAddressListActivity.class);
		// Started for a result, so the chosen address returns to this activity's onActivityResult
		// tagged with request code 100.
		activity.startActivityForResult(delIntent, 100);
	}

}
