/*
 * Gatekeeps payment on the items-to-pay screen. It reads paymentModeId, selectedDeliverySource and
 * addressId, which ItemsToPaySelectionListener sets, and then either calls submitPayment or shows
 * a non-cancelable alert. The missing-address alert's button reopens the address form through
 * AddDeliveryAddressRetryListener. The missing-source alert's button only closes the dialog
 * through DeliveryAddressCancelListener.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsToPayActivity;

/**
 * Checks the chosen delivery source and address before passing the order to submitPayment.
 */
public class ItemsToPayCheckoutListener implements View.OnClickListener {

    public final MySchoolStoreOrdersItemsToPayActivity activity;

    public ItemsToPayCheckoutListener(MySchoolStoreOrdersItemsToPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A paymentModeId above 0 means a delivery source was picked. ItemsToPaySelectionListener
        // sets it together with selectedDeliverySource.
        if (this.activity.paymentModeId > 0) {
            boolean deliveryAddressIsValid = true;

            // Only sources whose lowercased name contains home need an address, and an addressId
            // of 0 or -1 counts as missing. Any other source skips the address check entirely.
            if (this.activity.selectedDeliverySource.contains("home") && this.activity.addressId <= 0)
                deliveryAddressIsValid = false;

            if (deliveryAddressIsValid) {
                this.activity.submitPayment();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Please add delivery address with nearest locality");
                // Because the alert cannot be cancelled, the user must press the button, and that
                // button leads straight into the address form.
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.yes, new AddDeliveryAddressRetryListener(this));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Please select delivery source");
            builder.setCancelable(false);
            // This button only dismisses the alert; the user then picks a source from the spinner.
            builder.setPositiveButton(android.R.string.yes, new DeliveryAddressCancelListener(this));
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
        }
    }
}
