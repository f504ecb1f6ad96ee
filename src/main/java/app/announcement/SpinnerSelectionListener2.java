/*
 * Handles spinner selections for ObjectiveExamsFragment. It stores the item at the selected
 * position of the owner's spinnerItems, which must follow the spinner's order, then calls
 * onSelectionChanged. Clearing the selection does nothing.
 */
package app.announcement;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener
	{
		private final ObjectiveExamsFragment owner;
		public SpinnerSelectionListener2(ObjectiveExamsFragment owner)
		{
			this.owner = owner;
		}
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			owner.selectedItem = owner.spinnerItems.get(position);
			ObjectiveExamsFragment.onSelectionChanged(owner);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
			
		}
	}
