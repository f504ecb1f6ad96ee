/*
 * Gson TypeToken subclass that captures the generic type ArrayList<FeeReceipt>, so receipt JSON
 * can be read into a typed list; it also keeps the receipts task.
 */
package app.listeners;

import app.model.FeeReceipt;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.diskompally.activity.FeeDetailsActivity;

import java.util.ArrayList;

public class FeeDetailsItemsLoader extends TypeToken<ArrayList<FeeReceipt>> {
	public final FeeDetailsActivity.FeeReceiptsTask task;

	public FeeDetailsItemsLoader(FeeDetailsActivity.FeeReceiptsTask task) {
		this.task = task;
	}
}
