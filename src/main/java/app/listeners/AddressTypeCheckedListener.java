/*
 * Fills in the address title from the chosen address-type radio button. Home and work set a fixed
 * title and keep the title field hidden. Other shows an empty title field for the user to type in.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.dalbenia.diskompally.activity.AddDeliveryAddressActivity;
import com.dalbenia.diskompally.activity.R;

public class AddressTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final AddDeliveryAddressActivity activity;

    public AddressTypeCheckedListener(AddDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The title field is hidden on every change, so only the other branch leaves it visible.
        // An id that matches none of the three buttons hides the field but keeps its old text.
        activity.titleLayout.setVisibility(View.GONE);
        if (checkedId == R.id.rbtn_home) {
            activity.titleEdit.setText("Home");
        } else if (checkedId == R.id.rbtn_work) {
            activity.titleEdit.setText("Work");
        } else if (checkedId == R.id.rbtn_other) {
            activity.titleLayout.setVisibility(View.VISIBLE);
            activity.titleEdit.setText("");
            // Moves focus to the cleared field so the user can type a custom title right away.
            activity.titleEdit.requestFocus();
        }
    }
}
