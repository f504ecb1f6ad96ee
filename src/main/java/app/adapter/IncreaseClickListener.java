/*
 * Click handler for a store item's increase control. The view's tag holds the item's position in
 * the adapter's items list, and items whose isFeatured is false are left untouched.
 */
package app.adapter;

import android.view.View;

import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

/**
 * Raises a selected item's quantity by one (from its assigned quantity while none is chosen) and
 * reprices it; the counterpart of DecreaseClickListener.
 */
public class IncreaseClickListener implements View.OnClickListener {

    public final SchoolStoreItemsAdapter adapter;

    public IncreaseClickListener(SchoolStoreItemsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString().trim());
        SchoolStoreItemsModelClass item = adapter.items.get(pos);
        if (item.isFeatured()) {
            // Counting starts from the rank when the level is 0 or less: level 0 with rank 2
            // becomes 3, while level 4 becomes 5.
            item.setLevel((item.getLevel() > 0 ? item.getLevel() : item.getRank()) + 1);
            adapter.updatePrices(item);
        }
    }
}
