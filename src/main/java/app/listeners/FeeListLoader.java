/*
 * Gson TypeToken subclass capturing ArrayList<FeeItem> for reading the fee list, holding a
 * reference to the fee list task.
 */
package app.listeners;

import app.model.FeeItem;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.diskompally.activity.FeeActivity;

import java.util.ArrayList;

public class FeeListLoader  extends TypeToken<ArrayList<FeeItem>> {

	public final FeeActivity.FeeListTask task;

	public FeeListLoader(FeeActivity.FeeListTask task) {
		this.task = task;
	}
}
