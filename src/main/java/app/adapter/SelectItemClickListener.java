/*
 * Opens the adapter's size dialog for the item at the position stored as text in the tapped view's
 * tag. Taps on items that are not featured are ignored.
 */
package app.adapter;

import android.view.View;

import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

/**
 * item select listener
 */

public class SelectItemClickListener implements View.OnClickListener {
    public final SchoolStoreItemsAdapter adapter;

    public SelectItemClickListener(SchoolStoreItemsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString().trim());
        SchoolStoreItemsModelClass itemsModelClass = adapter.items.get(pos);
        if (itemsModelClass.isFeatured()){
            adapter.showSizeDialog(itemsModelClass);
        }
    }
}
