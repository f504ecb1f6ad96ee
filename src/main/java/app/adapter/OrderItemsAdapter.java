/*
 * Lays out one row per VendorOrder: vendor name, total sale amount and a LinearLayout that is
 * rebuilt on every bind. For each ItemCategory of the order it adds a bold heading TextView, then
 * one plain TextView per VendorItem giving name, optional size, quantity and price.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.R;
import com.school.app.model.ItemCategory;
import com.school.app.model.VendorItem;
import com.school.app.model.VendorOrder;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The items of an order, one row per vendor: its amount, then each category with its item lines
 * (name, size, quantity, price).
 */
public class OrderItemsAdapter extends BaseAdapter {

    public final Context context;
    public final Activity activity;
    public final ArrayList<VendorOrder> orders;
    public final boolean isKit;
    public final LayoutInflater inflater;

    public OrderItemsAdapter(Context context, Activity activity, ArrayList<VendorOrder> orders, boolean isKit) {
        this.context = context;
        this.activity = activity;
        this.orders = orders;
        this.isKit = isKit;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_vendor_order, parent, false);
        }
        VendorOrder order = orders.get(position);
        // One formatter per row serves the total and every line in it; "##.##" keeps at most two
        // decimals and drops trailing zeros.
        DecimalFormat format = new DecimalFormat("##.##");
        ((TextView) convertView.findViewById(R.id.txv_vendor_name)).setText(order.getVendorName());
        ((TextView) convertView.findViewById(R.id.txv_vendor_amount)).setText("Rs." + format.format(order.getTotalSaleAmount()));
        LinearLayout lines = convertView.findViewById(R.id.ll_items);
        // Clearing first is needed because a recycled row still holds the previous vendor's lines;
        // without it the lines would pile up as the list scrolls.
        lines.removeAllViews();
        for (ItemCategory category : order.getCategories()) {
            TextView heading = new TextView(activity);
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            heading.setText(category.getCategoryName());
            lines.addView(heading);
            for (VendorItem item : category.getItems()) {
                TextView line = new TextView(activity);
                // A size that is null, or the literal text "null" in any letter case, counts as
                // absent.
                String size = item.getSize() == null || item.getSize().equalsIgnoreCase("null") ? "" : item.getSize();
                // Whitespace-only sizes are dropped as well. Item "Shirt", size "M", quantity 2
                // and price 350 gives "Shirt (M) x 2  Rs.350"; with no size it is "Shirt x 2
                // Rs.350".
                line.setText(item.getItemName() + (size.trim().length() > 0 ? " (" + size + ")" : "")
                        + " x " + item.getSaleQuantity() + "  Rs." + format.format(item.getSalePrice()));
                lines.addView(line);
            }
        }
        return convertView;
    }
}
