/*
 * Spinner listener that copies the chosen item's value and index from the fragment's spinnerItems
 * into its selectedValue and selectedPosition fields.
 */
package app.announcement;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener{
	public final SelectionFragment fragment;
	public SpinnerSelectionListener(
			SelectionFragment selectionFragment) {
		this.fragment = selectionFragment;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    fragment.selectedValue = fragment.spinnerItems.get(position).getValue();
		    fragment.selectedPosition = fragment.spinnerItems.get(position).getIndex();
		
	}

	/**
	 * Leaves the previous selection in place when nothing is selected.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}}
