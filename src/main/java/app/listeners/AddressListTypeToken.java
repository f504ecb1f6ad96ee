/*
 * Subclassing TypeToken fixes ArrayList<Address> as a runtime type, so Gson can build a typed
 * list. The type comes from the class declaration alone; the held task plays no part in it.
 */
package app.listeners;

import com.dalbenia.diskompally.activity.AddDeliveryAddressActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.Address;

/**
 * Gives Gson the list type of the saved address the save task gets back.
 */
public class AddressListTypeToken extends TypeToken<ArrayList<Address>> {

    public final AddDeliveryAddressActivity.SaveAddressTask task;

    public AddressListTypeToken(AddDeliveryAddressActivity.SaveAddressTask task) {
        this.task = task;
    }
}
