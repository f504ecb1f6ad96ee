package app.announcement;

import java.util.ArrayList;

import app.model.StoreCategory;

/**
 * Keeps the callback it was built with; the field is final and cannot change.
 */
public class StoreCategoryLoader extends c.g.d.c.a_2<ArrayList<StoreCategory>> {

    public final StoreCategoryLoaderHost.ListResultCallback callback;

    public StoreCategoryLoader(StoreCategoryLoaderHost.ListResultCallback callback) {
        this.callback = callback;
    }

}
