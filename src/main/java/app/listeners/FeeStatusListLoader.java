/*
 * Gson TypeToken subclass that captures ArrayList<FeeStatusItem>, so a JSON list of fee
 * transaction items can be parsed with its element type. It also keeps a reference to the fetch
 * task that owns it.
 */
package app.listeners;

import app.models.FeeStatusItem;

import com.dalbenia.diskompally.activity.FeeTransactionStatusActivity;

import java.util.ArrayList;

public class FeeStatusListLoader
        extends com.google.gson.reflect.TypeToken<ArrayList<FeeStatusItem>> {

    public final FeeTransactionStatusActivity.FetchTransactionsTask owner;

    public FeeStatusListLoader(FeeTransactionStatusActivity.FetchTransactionsTask owner) {
        this.owner = owner;
    }


}
