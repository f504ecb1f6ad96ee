/*
 * Handles the "deliver here" tap on an address row. It sends the chosen address id back to the
 * calling screen and finishes the list screen.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

/**
 * Returns the tapped address to the screen that asked for one (result 200 with its "addressId")
 * and closes the list.
 */
public class DeliverHereClickListener implements View.OnClickListener {

    public final AddressListAdapter adapter;

    public DeliverHereClickListener(AddressListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The button's tag holds the row position as text, which indexes into the adapter's
        // addresses.
        int pos = Integer.parseInt(v.getTag().toString().trim());
        Intent data = new Intent();
        data.putExtra("addressId", adapter.addresses.get(pos).getAddressId());
        // The caller must look for result code 200 and read the "addressId" extra.
        adapter.activity.setResult(200, data);
        adapter.activity.finish();
    }
}
