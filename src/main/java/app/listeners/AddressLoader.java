/*
 * Gson TypeToken subclass that captures the generic type ArrayList<Address>, so a JSON address
 * array can be deserialized. The holder field keeps the StudentAddressTask that created it.
 */
package app.listeners;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsToPayActivity;

import java.util.ArrayList;

import app.model.Address;

public class AddressLoader extends TypeToken<ArrayList<Address>> {

    public final MySchoolStoreOrdersItemsToPayActivity.StudentAddressTask holder;

    public AddressLoader(MySchoolStoreOrdersItemsToPayActivity.StudentAddressTask holder) {
        super();
        this.holder = holder;
    }

}
