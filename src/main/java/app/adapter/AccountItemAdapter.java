/*
 * Binds AccountItem records to rows of list_item_impress_account_items for a ListView. Each row
 * shows the date, the item name, the quantity prefixed with "x", and the amount in rupees.
 * Inflated rows carry an ItemViewHolder tag, so a recycled row skips the findViewById lookups.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.AccountItem;

import com.dalbenia.diskompally.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows of the items bought from the impress account: date, item, quantity and amount.
 */
public class AccountItemAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this empty default with the caller's list. That list is used as is,
     * so later changes to it show up after notifyDataSetChanged.
     */
    public ArrayList<AccountItem> items = new ArrayList<AccountItem>();

    public AccountItemAdapter(Context context, ArrayList<AccountItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AccountItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    /**
     * Caches the four TextViews of one row, so binding a recycled row costs no view lookups.
     */
    public static class ItemViewHolder {
        public TextView dateText, nameText, quantityText, amountText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A null convertView means a new row: inflate it, look up its views once, and keep them in
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_impress_account_items, parent, false);
            holder = new ItemViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.txv_date);
            holder.nameText = (TextView) convertView.findViewById(R.id.txv_item_name);
            holder.quantityText = (TextView) convertView.findViewById(R.id.txv_quantity);
            holder.amountText = (TextView) convertView.findViewById(R.id.txv_amount);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries an ItemViewHolder, because every row is built by the
            // branch above.
            holder = (ItemViewHolder) convertView.getTag();
        }
        AccountItem item = getItem(position);
        holder.dateText.setText(item.getDate());
        holder.nameText.setText(item.getItemName());
        // For example, a quantity of 3 shows as "x3".
        holder.quantityText.setText("x" + item.getQuantity());
        // "##.##" keeps at most two decimals and drops trailing zeros, so 12.0 shows as "Rs.12"
        // and 7.5 as "Rs.7.5". The integer part is not limited by the pattern, so 1234.5 shows as
        // "Rs.1234.5".
        holder.amountText.setText("Rs." + new DecimalFormat("##.##").format(item.getAmount()));
        return convertView;
    }
}
