/*
 * Lists school store kits as grid cards showing the name, item and quantity totals, price and an
 * action button. Each row is inflated once, with its views kept in a KitViewHolder stored as the
 * tag, and the card and button listeners are attached only at that point. On every bind the
 * current position is written into both views' tags, so the shared listeners can look the kit up
 * in kits. The button label follows the kit's order and payment status, matching where
 * KitActionClickListener sends the user.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalbenia.diskompally.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.model.SchoolStoreKit;

public class KitAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<SchoolStoreKit> kits = new ArrayList<>();
    /**
     * Position of the row most recently passed to getView; it is set at the start of each call and
     * used there only to tag the views.
     */
    public int position;
    public Typeface typeface;

    public KitAdapter(Context context, ArrayList<SchoolStoreKit> kits) {
        this.context = context;
        this.kits = kits;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(this.context.getAssets(),
                "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return kits.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0; the listeners reach kits
        // through the tagged position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class KitViewHolder {
        public TextView kitNameText, totalItemsText,
                totalQuantityText, priceText, buyButton;
        public CardView cardView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        this.position = position;
        View vi = convertView;
        KitViewHolder holder;

        if (convertView == null) {
            holder = new KitViewHolder();
            // A null parent means the layout params on the grid cell's root element are not
            // applied.
            vi = inflater.inflate(
                    R.layout.grid_item_kit_wise, null);

            holder.kitNameText = (TextView) vi.findViewById(R.id.txv_kit_name);
            holder.totalItemsText = (TextView) vi.findViewById(R.id.txv_total_items);
            holder.totalQuantityText = (TextView) vi.findViewById(R.id.txv_total_quantity);
            holder.priceText = (TextView) vi.findViewById(R.id.txv_kit_price);
            holder.buyButton = (TextView) vi.findViewById(R.id.txv_buy);
            holder.cardView = (CardView)vi.findViewById(R.id.cv);

            holder.kitNameText.setTypeface(typeface, Typeface.BOLD);
            holder.totalItemsText.setTypeface(typeface);
            holder.totalQuantityText.setTypeface(typeface);
            holder.priceText.setTypeface(typeface);
            holder.buyButton.setTypeface(typeface, Typeface.BOLD);

            vi.setTag(holder);
            // Listeners are created only for newly inflated rows. A recycled row keeps its
            // listeners, and the tags set below tell them which kit the row now shows.
            holder.cardView.setOnClickListener(new KitOrderClickListener(this));
            holder.buyButton.setOnClickListener(new KitActionClickListener(this));
        } else {
            holder = (KitViewHolder) vi.getTag();
        }

        // Stored as an Integer; the listeners parse its toString() back into a position. For
        // example, position 5 gives the tag 5, read back as "5" and then kits.get(5).
        holder.buyButton.setTag(this.position);
        holder.cardView.setTag(this.position);

        SchoolStoreKit kit = kits.get(position);

        holder.kitNameText.setText(kit.getItemGroupName());
        holder.totalItemsText.setText("Total Items: "+kit.getTotalItems());
        holder.totalQuantityText.setText("Total Quantity: "+kit.getTotalQuantity());
        // For example, a kit price of 499.5 shows as "Kit Price: Rs.499.5", and 500.0 shows as
        // "Kit Price: Rs.500".
        holder.priceText.setText("Kit Price: Rs."+new DecimalFormat("##.##").format(kit.getKitPrice()));
        // Order status 1 with payment status 0 gives "Proceed To Pay"; order status 1 with any
        // other payment status gives "View Items"; any other order status gives "Buy".
        if (kit.getOrderStatus() == 1){
            if (kit.getPaymentStatus() == 0){
                holder.buyButton.setText("Proceed To Pay");
            }else{
                holder.buyButton.setText("View Items");
            }
        }else{
            holder.buyButton.setText("Buy");
        }

        holder.buyButton.setVisibility(View.VISIBLE);
        return vi;
    }
}
