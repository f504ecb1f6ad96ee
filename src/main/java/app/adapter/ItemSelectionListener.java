/*
 * Stores the tapped option's position in the adapter's selectedIndex, where the option click
 * handler later reads it to copy that option onto the item.
 */
package app.adapter;

import android.view.View;
import android.widget.AdapterView;

public class ItemSelectionListener implements AdapterView.OnItemClickListener {

    public final SchoolStoreItemsAdapter adapter;

    public ItemSelectionListener(SchoolStoreItemsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectedIndex = position;
    }
}
