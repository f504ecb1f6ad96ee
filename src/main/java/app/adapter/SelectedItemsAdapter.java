/*
 * Shows the chosen SchoolStoreItemsModelClass entries as bill lines. getView inflates a row only
 * when none is recycled, then fills four texts: the name from getCategory, a size line from
 * getImageUrl, the sale quantity, and the sale total with its tax amount.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.activity.SchoolStoreBillSummaryActivity;
import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The lines of the bill: item, chosen size, quantity and line amount with its tax.
 */
public class SelectedItemsAdapter extends BaseAdapter {

    public final Context context;
    public final SchoolStoreBillSummaryActivity activity;
    public final ArrayList<SchoolStoreItemsModelClass> items;
    public final boolean isKit;
    public final LayoutInflater inflater;

    public SelectedItemsAdapter(Context context, SchoolStoreBillSummaryActivity activity,
                                ArrayList<SchoolStoreItemsModelClass> items, boolean isKit) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.isKit = isKit;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_selected_item, parent, false);
        }
        SchoolStoreItemsModelClass item = items.get(position);
        // Amounts use "##.##": a sale total of 1200 with tax 216.0 reads "Rs.1200 (GST Rs.216)",
        // and 99.50 reads "99.5".
        DecimalFormat format = new DecimalFormat("##.##");
        // A null or blank value leaves the size text empty, which also clears any size a recycled
        // row showed before.
        String size = item.getImageUrl() == null ? "" : item.getImageUrl().trim();
        ((TextView) convertView.findViewById(R.id.txv_item_name)).setText(item.getCategory());
        ((TextView) convertView.findViewById(R.id.txv_item_size)).setText(size.length() > 0 ? "Size: " + size : "");
        ((TextView) convertView.findViewById(R.id.txv_item_quantity)).setText("Quantity: " + item.getSaleQuantity());
        ((TextView) convertView.findViewById(R.id.txv_item_total)).setText("Rs." + format.format(item.getSaleTotal())
                + " (GST Rs." + format.format(item.getTaxAmount()) + ")");
        return convertView;
    }
}
