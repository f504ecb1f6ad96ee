package app.announcement;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener
	{
		private final ExamSelectionFragment owner;
		public SpinnerSelectionListener2(ExamSelectionFragment owner)
		{
			this.owner = owner;
		}
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// position indexes spinnerItems directly, so that list must stay in the same order as
			// the spinner's adapter.
			owner.selectedItem = owner.spinnerItems.get(position);
			ExamSelectionFragment.onSelectionChanged(owner);
		}

		/**
		 * Leaving this empty keeps the previous selectedItem.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
			
		}
	}
