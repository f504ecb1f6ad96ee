/*
 * Gson TypeToken subclass that captures ArrayList<SchoolStoreKit> for parsing a JSON kit list, and
 * holds a reference to the kit loading task.
 */
package app.listeners;

import app.model.SchoolStoreKit;

import com.google.gson.reflect.TypeToken;

import com.dalbenia.diskompally.activity.SchoolStoreKitsActivity;

import java.util.ArrayList;

public class KitsListLoader extends TypeToken<ArrayList<SchoolStoreKit>> {

    public final SchoolStoreKitsActivity.LoadKitsTask owner;

    public KitsListLoader(SchoolStoreKitsActivity.LoadKitsTask owner) {
        this.owner = owner;
    }
}
