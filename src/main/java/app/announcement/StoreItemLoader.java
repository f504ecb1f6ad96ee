/*
 * Subclassing Gson's TypeToken captures the generic type ArrayList<Concern> at runtime; the
 * instance also holds a ParentConcernsFragment.ConcernsLoadTask.
 */
package app.announcement;

import java.util.ArrayList;

import app.model.Concern;

public class StoreItemLoader extends com.google.gson.reflect.TypeToken<ArrayList<Concern>> {

    public final ParentConcernsFragment.ConcernsLoadTask callback;

    public StoreItemLoader(ParentConcernsFragment.ConcernsLoadTask callback) {
        this.callback = callback;
    }
}
