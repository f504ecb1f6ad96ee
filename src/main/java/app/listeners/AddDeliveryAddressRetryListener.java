/*
 * Dialog button handler for the missing home-address alert in ItemsToPayCheckoutListener: it
 * closes the dialog and opens an empty address form.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalbenia.diskompally.activity.AddDeliveryAddressActivity;

public class AddDeliveryAddressRetryListener implements DialogInterface.OnClickListener {

    public final ItemsToPayCheckoutListener parent;

    public AddDeliveryAddressRetryListener(ItemsToPayCheckoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        Intent intent = new Intent(this.parent.activity.getApplicationContext(), AddDeliveryAddressActivity.class);
        // Sends addressId -1 with no other extras, which matches the empty-list case in
        // AddDeliveryAddressClickListener.
        intent.putExtra("addressId", -1);
        this.parent.activity.startActivityForResult(intent, 100);
    }
}
