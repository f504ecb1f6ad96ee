/*
 * Drives the fee details screen from its fee type spinner: each selection records the chosen type
 * id, hides the list and summary, then starts the load for that type.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.diskompally.activity.FeeDetailsActivity;

public class FeeDetailsSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final FeeDetailsActivity activity;

	public FeeDetailsSpinnerListener(FeeDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		// position indexes activity.feeTypes, so that list must be in the same order as the
		// spinner's items.
		activity.selectedFeeType = activity.feeTypes.get(position)
				.getTypeId();
		activity.listContainer.setVisibility(View.GONE);
		activity.summaryContainer.setVisibility(View.GONE);
		// Ids 0, 1 and 2 start the details, dues and receipts loads; any other id leaves both
		// containers hidden and loads nothing.
		if (activity.selectedFeeType == 0) {
			FeeDetailsActivity.loadFeeDetails(activity);
		} else if (activity.selectedFeeType == 1) {
			FeeDetailsActivity.loadFeeDues(activity);
		} else if (activity.selectedFeeType == 2) {
			FeeDetailsActivity.loadFeeReceipts(activity);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
