/*
 * Lowers a featured item's level by one when its decrease control is tapped, then has the adapter
 * recompute prices; taps on items that are not featured do nothing. The row is found from the
 * position stored as text in the view's tag.
 */
package app.adapter;

import android.view.View;

import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

/**
 * item level decrease listener
 */

public class DecreaseClickListener implements View.OnClickListener {
    public final SchoolStoreItemsAdapter adapter;

    public DecreaseClickListener(SchoolStoreItemsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString().trim());
        SchoolStoreItemsModelClass itemsModelClass = adapter.items.get(pos);
        // Floor for the level: the item's rank when quantity is 0, otherwise 1. For example,
        // quantity 0, rank 3 and level 4 gives level 3, and a further tap at level 3 changes
        // nothing.
        int rank = itemsModelClass.getQuantity() == 0 ? itemsModelClass.getRank() :1;
        if (itemsModelClass.isFeatured()){
            int lvl = itemsModelClass.getLevel();
            if (lvl > rank){
                lvl --;
                itemsModelClass.setLevel(lvl);
                adapter.updatePrices(itemsModelClass);
            }
        }
    }
}
