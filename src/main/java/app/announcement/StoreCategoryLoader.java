/*
 * Subclassing Gson's TypeToken captures the generic type ArrayList<StoreCategory> at runtime; the
 * instance also holds a BuyBooksFragment.ListResultCallback.
 */
package app.announcement;

import java.util.ArrayList;

import app.model.StoreCategory;

public class StoreCategoryLoader extends com.google.gson.reflect.TypeToken<ArrayList<StoreCategory>> {

    public final BuyBooksFragment.ListResultCallback callback;

    public StoreCategoryLoader(BuyBooksFragment.ListResultCallback callback) {
        this.callback = callback;
    }

}
