/*
 * Shows or hides the selected items heading and list on the bill summary screen on each click,
 * swapping the cart icon to match.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.activity.SchoolStoreBillSummaryActivity;

public class BillSummaryToggleListener implements View.OnClickListener {
	public final SchoolStoreBillSummaryActivity activity;

	public BillSummaryToggleListener(SchoolStoreBillSummaryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// orderInProgress serves as the "items shown" state here: true hides both views and shows
		// the plus icon, false shows them with the minus icon.
		if (activity.orderInProgress) {
			activity.itemsHeadingView.setVisibility(View.GONE);
			activity.selectedItemsList.setVisibility(View.GONE);
			activity.showItemsIcon
					.setImageResource(R.drawable.plus_cart);
		} else {
			activity.itemsHeadingView.setVisibility(View.VISIBLE);
			activity.selectedItemsList.setVisibility(View.VISIBLE);
			activity.showItemsIcon
					.setImageResource(R.drawable.minus_cart);
		}
		// Flipped only after the views change, so the next click takes the other branch; two
		// clicks return the screen to where it started.
		activity.orderInProgress = !activity.orderInProgress;
	}

}
