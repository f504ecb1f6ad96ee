/*
 * A TypeToken subclass, so Gson can deserialize into ArrayList<ConcernReason>; the held task does
 * not affect the captured type.
 */
package app.listeners;

import com.dalbenia.diskompally.activity.ParentConcernsDetailsActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.ConcernReason;

/** Gson's list type of the closing reasons, for the task that loads them. */
public class ReasonListTypeToken extends TypeToken<ArrayList<ConcernReason>> {

    public final ParentConcernsDetailsActivity.ReasonsFetchTask task;

    public ReasonListTypeToken(ParentConcernsDetailsActivity.ReasonsFetchTask task) {
        this.task = task;
    }
}
