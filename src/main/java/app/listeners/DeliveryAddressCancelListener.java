/*
 * Button handler for the select-delivery-source alert in ItemsToPayCheckoutListener; it only
 * cancels the dialog and leaves the user on the items-to-pay screen.
 */
package app.listeners;

import android.content.DialogInterface;

public class DeliveryAddressCancelListener implements DialogInterface.OnClickListener {

    public final ItemsToPayCheckoutListener parent;

    public DeliveryAddressCancelListener(ItemsToPayCheckoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
