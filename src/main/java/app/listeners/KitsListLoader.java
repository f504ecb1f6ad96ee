package app.listeners;

import app.model.SchoolStoreKit;

import com.dalbenia.diskompally.activity.SchoolStoreKitsActivity;

import java.util.ArrayList;

/**
 * Typed over a list of kits and tied to the kits load task that created it.
 */
public class KitsListLoader extends c.g.d.c.a_2<ArrayList<SchoolStoreKit>> {

    public final SchoolStoreKitsActivity.LoadKitsTask owner;

    public KitsListLoader(SchoolStoreKitsActivity.LoadKitsTask owner) {
        this.owner = owner;
    }
}
