/*
 * Toggles the tapped store item's featured flag, which stands in for its checkbox, then redraws
 * the list and tells the hosting screen through notifyParentActivity.
 */
package app.adapter;

import android.view.View;

import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

/**
 * Ticks or unticks a store item (only items the shopper may choose have their check enabled) and
 * refreshes the rows and the cart count.
 */
public class CheckClickListener implements View.OnClickListener {

    public final SchoolStoreItemsAdapter adapter;

    public CheckClickListener(SchoolStoreItemsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The checkbox tag holds the row position as text; trim drops stray spaces before
        // parseInt.
        int pos = Integer.parseInt(v.getTag().toString().trim());
        SchoolStoreItemsModelClass item = adapter.items.get(pos);
        // The featured flag is flipped, so two taps bring the item back to its first state.
        item.setFeatured(!item.isFeatured());
        adapter.notifyDataSetChanged();
        adapter.notifyParentActivity();
    }
}
