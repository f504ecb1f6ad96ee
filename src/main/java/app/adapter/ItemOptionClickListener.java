package app.adapter;

import android.os.SystemClock;
import android.view.View;

import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

import java.util.ArrayList;

import app.model.ItemOption;

public class ItemOptionClickListener implements View.OnClickListener {

    public final ArrayList options;
    public final SchoolStoreItemsModelClass item;
    public final SchoolStoreItemsAdapter adapter;

    public ItemOptionClickListener(SchoolStoreItemsAdapter adapter, SchoolStoreItemsModelClass item,
                                    ArrayList options) {
        this.adapter = adapter;
        this.item = item;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks that come within a second of the previous one
        long elapsedTime = SystemClock.elapsedRealtime() - adapter.selectedId;
        if (elapsedTime < 1000){
            return;
        }
        // The timestamp is stored on the adapter, so the one-second guard is shared by every
        // option listener of that adapter.
        adapter.selectedId = SystemClock.elapsedRealtime();

        // An index of -1 means no option was tapped. The item keeps its fields, but prices are
        // still recomputed and the dialog still closes.
        if (adapter.selectedIndex > -1) {
            // The chosen option's name, size, flags and position are copied onto the item, as getView
            // does for the first option. The item's discount view then shows the copied name.
            item.setImageUrl(((ItemOption)options.get(adapter.selectedIndex)).getName());
            item.setSize(((ItemOption)options.get(adapter.selectedIndex)).getSize());
            item.setFlags(((ItemOption)options.get(adapter.selectedIndex)).getFlags());
            item.setPosition(((ItemOption)options.get(adapter.selectedIndex)).getPosition());
            item.getDiscountView().setText(item.getImageUrl());
        }
        adapter.updatePrices(item);
        // The list is refreshed before the size dialog is dismissed.
        adapter.notifyDataSetChanged();
        adapter.sizeDialog.dismiss();
    }
}
