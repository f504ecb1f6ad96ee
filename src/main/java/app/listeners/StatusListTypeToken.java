/*
 * Subclassing TypeToken keeps the generic ArrayList<ConcernStatus> type available at runtime,
 * which Gson needs to parse a JSON array into that list.
 */
package app.listeners;

import com.dalbenia.diskompally.activity.ParentConcernRequestsActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.ConcernStatus;

/** Gson's list type of the ticket statuses, for the task that loads them. */
public class StatusListTypeToken extends TypeToken<ArrayList<ConcernStatus>> {

    /**
     * The task reference has no part in the captured type.
     */
    public final ParentConcernRequestsActivity.ServiceTicketTask task;

    public StatusListTypeToken(ParentConcernRequestsActivity.ServiceTicketTask task) {
        this.task = task;
    }
}
