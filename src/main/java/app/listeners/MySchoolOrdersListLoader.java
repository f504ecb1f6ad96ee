/*
 * Gson TypeToken subclass capturing ArrayList<StoreOrder> for reading store orders, holding a
 * reference to the orders load task.
 */
package app.listeners;

import app.model.StoreOrder;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.diskompally.activity.MySchoolStoreOrdersActivity;

import java.util.ArrayList;

public class MySchoolOrdersListLoader
		extends
		TypeToken<ArrayList<StoreOrder>> {

	public final MySchoolStoreOrdersActivity.OrdersLoadTask task;

	public MySchoolOrdersListLoader(MySchoolStoreOrdersActivity.OrdersLoadTask task) {
		this.task = task;
	}
}
