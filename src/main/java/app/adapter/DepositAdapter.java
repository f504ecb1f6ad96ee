/*
 * Fills a ListView row with one deposit record's date, amount, receipt, category and fee account
 * name. Each row is inflated once and its text views are kept in a DepositViewHolder stored as the
 * view's tag, so recycled rows skip the lookups. getItem returns null and getItemId returns 0 for
 * every position; only getCount and getView use the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.model.DepositRecord;

public class DepositAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<DepositRecord> items = new ArrayList<>();

    public DepositAdapter(Context context, ArrayList<DepositRecord> items) {
        this.context = context;
        // Kept by reference, so getCount and getView read the caller's list as it is at each call.
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class DepositViewHolder {
        public TextView dateText,
                amountText,
                receiptText,
                 categoryText,
                 feeAccountText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View vi = convertView;
        DepositViewHolder holder;

        if (convertView == null) {
            holder = new DepositViewHolder();
            vi = inflater.inflate(
                    R.layout.list_item_impress_account_deposits, null);
            holder.dateText = (TextView) vi.findViewById(R.id.txv_date);
            holder.amountText = (TextView) vi.findViewById(R.id.txv_amount);
            holder.receiptText = (TextView) vi.findViewById(R.id.txv_receipt);
            holder.categoryText = (TextView) vi.findViewById(R.id.txv_category_name);
            holder.feeAccountText = (TextView) vi.findViewById(R.id.txv_fee_account_name);
            vi.setTag(holder);

        } else {
            // A recycled view carries the holder set when it was first inflated; a convertView
            // built elsewhere would fail this cast.
            holder = (DepositViewHolder) vi.getTag();
        }


        holder.dateText.setText(items.get(position).getDate());
        // The "##.##" pattern keeps at most two decimals and drops trailing zeros. For example, an
        // amount of 1250.5 shows as "Rs.1250.5" and 1250.0 shows as "Rs.1250".
        holder.amountText.setText("Rs." + new DecimalFormat("##.##").format(items.get(position).getAmount()));
        holder.receiptText.setText(items.get(position).getReceipt());
        holder.categoryText.setText(items.get(position).getCategoryName());
        holder.feeAccountText.setText(items.get(position).getFeeAccountName());
        return vi;
    }


}
