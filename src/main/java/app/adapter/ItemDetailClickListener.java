/*
 * Opens the item detail screen for the row whose position is stored as text in the tapped view's
 * tag. The extras come from getters whose names differ from their keys: the title goes as
 * "ImagePath", the category as "ItemName", the subtitle as "SchoolStoreItemCategoryName" and the
 * weight as "AssignedItemPrice".
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.SchoolStoreCatItemDetailActivity;
import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

public class ItemDetailClickListener implements View.OnClickListener {

    public final SchoolStoreItemsAdapter adapter;

    public ItemDetailClickListener(SchoolStoreItemsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString().trim());
        SchoolStoreItemsModelClass item = adapter.items.get(pos);
        Intent intent = new Intent(adapter.activity, SchoolStoreCatItemDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ImagePath", item.getTitle());
        intent.putExtra("ItemName", item.getCategory());
        intent.putExtra("SchoolStoreItemCategoryName", item.getSubtitle());
        intent.putExtra("AssignedItemPrice", item.getWeight());
        adapter.activity.startActivity(intent);
    }
}
