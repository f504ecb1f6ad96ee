/*
 * Handles the menu button of an address row in AddressListAdapter. It reads the tapped row's
 * position from the button's tag, stores it in the adapter's clickedPosition and captures the
 * address there. A PopupMenu anchored on the holder's menu button then offers Edit and Delete.
 * Delete puts the address id on the adapter and calls deleteAddress; Edit starts
 * AddDeliveryAddressActivity with the address fields as extras.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.dalbenia.diskompally.activity.AddDeliveryAddressActivity;

import app.model.Address;

/**
 * The row menu of a saved address: Edit opens it in the address form, Delete removes it.
 */
public class MenuClickListener implements View.OnClickListener {

    public final AddressListAdapter adapter;
    public final AddressListAdapter.AddressViewHolder holder;

    public MenuClickListener(AddressListAdapter adapter, AddressListAdapter.AddressViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.clickedPosition = Integer.parseInt(v.getTag().toString().trim());
        // The address is captured when the menu opens, so the chosen action applies to the row
        // that opened it even if clickedPosition changes later.
        final Address address = adapter.addresses.get(adapter.clickedPosition);
        PopupMenu menu = new PopupMenu(adapter.activity, holder.menuButton);
        menu.getMenu().add("Edit");
        menu.getMenu().add("Delete");
        menu.setOnMenuItemClickListener(item -> {
            // The choice is matched by title, so any item other than Delete, which here can only
            // be Edit, opens the form.
            if ("Delete".contentEquals(item.getTitle())) {
                adapter.selectedAddressId = address.getAddressId();
                adapter.deleteAddress();
            } else {
                Intent intent = new Intent(adapter.activity, AddDeliveryAddressActivity.class);
                intent.putExtra("addressId", address.getAddressId());
                intent.putExtra("title", address.getTitle());
                intent.putExtra("firstName", address.getFirstName());
                intent.putExtra("lastName", address.getLastName());
                intent.putExtra("mobileNo", address.getMobileNo());
                intent.putExtra("address1", address.getAddress1());
                intent.putExtra("address2", address.getAddress2());
                intent.putExtra("selectedLocation", address.getSelectedLocation());
                intent.putExtra("lat", address.getLat());
                intent.putExtra("lang", address.getLang());
                adapter.activity.startActivity(intent);
            }
            return true;
        });
        menu.show();
    }
}
