/*
 * Hands a click on the place-order control to the bill summary activity's static routine that
 * checks the network and submits, passing the activity stored here.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.SchoolStoreBillSummaryActivity;

public class BillPlaceOrderListener implements View.OnClickListener {
	public final SchoolStoreBillSummaryActivity activity;

	public BillPlaceOrderListener(SchoolStoreBillSummaryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SchoolStoreBillSummaryActivity.checkNetworkAndSubmitFromTask(activity);
	}

}
