/*
 * Applies the chosen delivery source to the items-to-pay activity. It stores the source's id,
 * charge and lowercased name, shows or hides the address card, and refreshes the displayed total.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsToPayActivity;

import java.text.DecimalFormat;

public class ItemsToPaySelectionListener implements AdapterView.OnItemSelectedListener {

    public final MySchoolStoreOrdersItemsToPayActivity activity;

    public ItemsToPaySelectionListener(MySchoolStoreOrdersItemsToPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        activity.paymentModeId = activity.deliverySources.get(position).getId();
        activity.deliveryCharge = activity.deliverySources.get(position).getDeliveryCharge();
        // Lowercasing the name lets the contains("home") checks here and in
        // ItemsToPayCheckoutListener match any capitalization.
        activity.selectedDeliverySource= activity.deliverySources.get(position).getName().toLowerCase();

        // A home source loads the student's addresses and shows the card. Any other source resets
        // addressId to 0, so an address from an earlier home choice is not kept.
        if(activity.paymentModeId > 0 && activity.selectedDeliverySource != null && activity.selectedDeliverySource.length() > 0 && activity.selectedDeliverySource.contains("home")) {
            activity.fetchStudentAddress();
            activity.deliveryAddressCard.setVisibility(View.VISIBLE);
        } else {
            activity.addressId = 0;
            activity.deliveryAddressCard.setVisibility(View.GONE);
        }

        // The pattern ##.## keeps at most two decimals and drops trailing zeros; for example, a
        // total of 450 plus a charge of 30.5 displays as Rs.480.5.
        DecimalFormat numberFormat = new DecimalFormat("##.##");
        activity. totalAmountText.setText("Rs." + numberFormat.format(activity.orderTotal + activity.deliveryCharge));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        /* Not required */
    }
}
