/*
 * Opens the delivery-address form for the items-to-pay screen, either filled in from a stored
 * student address or empty. The click handler reads activity.studentAddresses and copies each
 * field of the first entry into intent extras. It then starts AddDeliveryAddressActivity for a
 * result, so the answer comes back to the owning activity's onActivityResult under request code
 * 100.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.AddDeliveryAddressActivity;
import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsToPayActivity;

import app.model.Address;

public class AddDeliveryAddressClickListener implements View.OnClickListener {

    public final MySchoolStoreOrdersItemsToPayActivity activity;

    public AddDeliveryAddressClickListener(MySchoolStoreOrdersItemsToPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        // Only the first address in the list is used, even when several are stored.
        if (activity.studentAddresses.size() > 0) {
            Address address = activity.studentAddresses.get(0);
            int addressId = address.getAddressId();
            String title = address.getTitle();
            String firstName = address.getFirstName();
            String lastName = address.getLastName();
            String mobileNo = address.getMobileNo();
            String address1 = address.getAddress1();
            String address2 = address.getAddress2();
            // The local name address3 differs from the extra key it is sent under, which is
            // selectedLocation.
            String address3 = address.getSelectedLocation();
            double lat = address.getLat();
            double lang = address.getLang();

            intent = new Intent(activity.getApplicationContext(), AddDeliveryAddressActivity.class);
            intent.putExtra("addressId", addressId);
            intent.putExtra("title", title);
            intent.putExtra("firstName", firstName);
            intent.putExtra("lastName", lastName);
            intent.putExtra("mobileNo", mobileNo);
            intent.putExtra("address1", address1);
            intent.putExtra("address2", address2);
            intent.putExtra("selectedLocation", address3);
            intent.putExtra("lat", lat);
            intent.putExtra("lang", lang);
        } else {
            intent = new Intent(activity.getApplicationContext(), AddDeliveryAddressActivity.class);
            // When there is no address, -1 is the only extra sent, and none of the field keys are
            // present.
            intent.putExtra("addressId", -1);
        }
        // AddDeliveryAddressRetryListener uses the same request code 100, so both routes return
        // through one result path.
        activity.startActivityForResult(intent, 100);
    }
}
