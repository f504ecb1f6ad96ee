/*
 * Opens NavigationActivity for the tapped menu home entry, passing that menu item's name and title
 * as extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.diskompally.activity.MenuHomeActivity;
import com.dalbenia.diskompally.activity.NavigationActivity;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {
	public final MenuHomeActivity activity;

	public MenuItemClickListener(MenuHomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent(activity, NavigationActivity.class);

		// position indexes activity.menuItems, so that list must match the adapter's order.
		// "ToActivity" carries the menu name, and "FromActivity" is always sent empty from here.
		intent.putExtra("ToActivity",
				activity.menuItems.get(position).getMenuName());
		intent.putExtra("MenuTitle",
				activity.menuItems.get(position).getMenuTitle());
		intent.putExtra("FromActivity",
				"");
		activity.startActivity(intent);
	}
}
