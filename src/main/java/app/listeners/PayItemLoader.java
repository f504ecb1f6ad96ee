/*
 * Gson TypeToken subclass that captures ArrayList<DeliverySource>, so a JSON array of delivery
 * sources can be deserialized. The holder field keeps the DeliverySourcesTask that created it.
 */
package app.listeners;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsToPayActivity;

import java.util.ArrayList;

import app.model.DeliverySource;

public class PayItemLoader extends TypeToken<ArrayList<DeliverySource>> {

    public final MySchoolStoreOrdersItemsToPayActivity.DeliverySourcesTask holder;

    public PayItemLoader(MySchoolStoreOrdersItemsToPayActivity.DeliverySourcesTask holder) {
        super();
        this.holder = holder;
    }

}
