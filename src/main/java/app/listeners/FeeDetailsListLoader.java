/*
 * Gson TypeToken subclass that captures the generic type ArrayList<FeeDetail>, so fee detail JSON
 * can be read into a typed list; it also keeps the details task.
 */
package app.listeners;

import app.model.FeeDetail;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.diskompally.activity.FeeDetailsActivity;

import java.util.ArrayList;

public class FeeDetailsListLoader extends TypeToken<ArrayList<FeeDetail>> {
	public final FeeDetailsActivity.FeeDetailsTask task;

	public FeeDetailsListLoader(FeeDetailsActivity.FeeDetailsTask task) {
		this.task = task;
	}
}
