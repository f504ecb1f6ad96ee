/*
 * Shows school store items as rows with quantity, size, unit price, struck-through MRP, GST and
 * total. getView binds a row, stores the row's views inside the item, applies defaults for
 * mandatory items and finally calls updatePrices. updatePrices computes quantity, tax and total
 * from the item and writes them into those stored views. Row listeners read the row position from
 * view tags and call back into this adapter, for example to open the shared size dialog or to
 * refresh the cart count on the screen chosen by category.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivity;
import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.model.ItemOption;

public class SchoolStoreItemsAdapter extends BaseAdapter {

    public Context context;
    public Activity activity;
    /**
     * Compared case-insensitively with "Kit"; it decides which screen's cart count is refreshed,
     * and for kits the MRP also needs discountEnabled to show.
     */
    public String category;
    public boolean discountEnabled;
    public ArrayList<SchoolStoreItemsModelClass> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Typeface typeface;
    public int position;
    /**
     * Built once per adapter in the constructor and reused for every size selection;
     * showSizeDialog rewires its button and list each time it opens.
     */
    public Dialog sizeDialog = null;
    /**
     * Reset to -1 whenever the dialog opens, then set to the row of the pre-selected option if the
     * current size matches one.
     */
    public int selectedIndex;
    public long selectedId = 0;

    public SchoolStoreItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsModelClass> items,
                                   String category, boolean discountEnabled) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.category = category;
        this.discountEnabled = discountEnabled;
        inflater = (LayoutInflater) this.context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        sizeDialog = new Dialog(activity);
        sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sizeDialog.setContentView(R.layout.dialog_list);
        sizeDialog.setCancelable(true);
        TextView txvHeader = (TextView) sizeDialog.findViewById(R.id.txv_header);
        txvHeader.setTypeface(typeface);
        txvHeader.setText("Select Size:");
    }

    public final void notifyParentActivity()
    {
        // Kit adapters refresh the kit items screen and all others the individual item screen;
        // each screen is reached through its static instance field, and the call is skipped while
        // that field is null.
        if (category.equalsIgnoreCase("Kit")) {
            if (SchoolStoreKitCatWiseItemsActivity.instance != null) {
                SchoolStoreKitCatWiseItemsActivity.instance.updateCartCount();
            }
        } else {
            if (SchoolStoreIndividualItemCatsActivity.instance != null) {
                SchoolStoreIndividualItemCatsActivity.instance.updateCartCount();
            }
        }
    }

    public final void showSizeDialog(SchoolStoreItemsModelClass item)
    {
        // -1 means no option is selected; it stays so if the item's current size matches none of
        // the options.
        selectedIndex = -1;
        final ArrayList<ItemOption> options = item.getAttachments();
        // Does nothing while the dialog is already open, so a second tap cannot rebind it to
        // another item.
        if (!sizeDialog.isShowing()) {
            TextView txvOk = (TextView) sizeDialog.findViewById(R.id.txv_ok);
            // The OK button and the list are rewired on each open so that they act on this item
            // and its options.
            txvOk.setOnClickListener(new ItemOptionClickListener(this, item, options));
            ListView lstItems = (ListView) sizeDialog.findViewById(R.id.lstv_items);
            lstItems.setOnItemClickListener(new ItemSelectionListener(this));
            ArrayAdapter sizeAdapter = new ArrayAdapter(context, R.layout.custom, options);
            lstItems.setAdapter(sizeAdapter);
            // pre-select the option matching the item's current size
            if (item.getImageUrl() != null && item.getImageUrl().length() > 0) {
                // The current size name is matched case-insensitively against the option names.
                // With options S, M, L and a current size of "m", row 1 is checked and
                // selectedIndex becomes 1; with no match, row 0 is still checked but selectedIndex
                // stays -1.
                int index = 0;
                for (int cnt = 0; cnt < options.size(); cnt++) {
                    if (item.getImageUrl().equalsIgnoreCase(options.get(cnt).getName())) {
                        index = cnt;
                        selectedIndex = cnt;
                        break;
                    }
                }
                lstItems.setItemChecked(index, true);
            }
            // The dialog opens only when there is at least one option; otherwise a toast reports
            // that no size is available.
            if (options.size() > 0) {
                sizeDialog.show();
            } else {
                Toast.makeText(context, "Size not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void updatePrices(SchoolStoreItemsModelClass item)
    {
        // Quantity is the item's rank unless its level is above zero: rank 2 with level 0 gives 2,
        // and rank 2 with level 3 gives 3.
        int quantity = item.getRank();
        if (item.getLevel() > 0) {
            quantity = item.getLevel();
        }
        double price = item.getWeight();
        double individualPrice = price;
        // With flags of zero, a positive tax rate value replaces the base price as the unit price;
        // with any other flags the base price stays.
        if (item.getFlags() == 0) {
            if (item.getTaxRate() > 0) {
                price = item.getTaxRate();
                individualPrice = price;
            }
        }
        // From here on, price is the line amount, unit price times quantity, and it is kept as
        // subTotal before any tax is added.
        price *= quantity;
        double subTotal = price;
        double taxAmount = 0;
        // A colour index of 0 means no tax, 1 means the tax is inside the price, and any other
        // value means the tax is added on top; getPrice holds the percentage.
        if (item.getColorIndex() != 0) {
            if (item.getColorIndex() == 1) {
                // tax is already included in the price
                double mrp = price;
                if (item.getPrice() > 0) {
                    // Backs the tax out of the line amount: 200 at 18 percent gives 200 / 118 *
                    // 100 = 169.49, so the tax is 30.51 and the total stays 200.
                    mrp = price / (item.getPrice() + 100) * 100;
                }
                taxAmount = price - mrp;
            } else {
                // tax is added on top of the price
                taxAmount = item.getPrice() > 0 ? ((price * item.getPrice()) / 100) : 0;
                // For example, 200 at 18 percent gives a tax of 36 and a total of 236.
                price += taxAmount;
            }
        }
        item.setSalePrice(subTotal);
        item.setTotalPrice(taxAmount);
        // These views were stored in the item by getView, so this method must run only after the
        // row has been bound.
        item.getNameView().setText("Quantity : " + String.valueOf(quantity));
        // The pattern keeps at most two decimals and drops trailing zeros, so 169.4915 shows as
        // 169.49 and 200.0 as 200.
        item.getPriceView().setText("Rs." + new DecimalFormat("##.##").format(individualPrice));
        item.getDescriptionView().setText("Rs." + new DecimalFormat("##.##").format(item.getOriginalPrice()));
        item.getStockView().setText("Rs." + new DecimalFormat("##.##").format(price));
        item.getSellerView().setText("GST: Rs." + new DecimalFormat("##.##").format(taxAmount));
        // The struck-through MRP shows only when it exceeds the unit price; kit adapters also need
        // discountEnabled.
        if (category.equalsIgnoreCase("Kit")) {
            if (discountEnabled && item.getOriginalPrice() > individualPrice)
                item.getDescriptionView().setVisibility(View.VISIBLE);
            else
                item.getDescriptionView().setVisibility(View.GONE);
        } else {
            if (item.getOriginalPrice() > individualPrice)
                item.getDescriptionView().setVisibility(View.VISIBLE);
            else
                item.getDescriptionView().setVisibility(View.GONE);
        }
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.position = position;
        ItemViewHolder holder = null;
        // Views are looked up, styled and given listeners only when a row is inflated; each
        // listener gets this adapter and finds its row through the clicked view's tag.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.list_item_school_store_items, null);
            holder.subCatName           = (TextView) convertView.findViewById(R.id.txv_sub_cat_name);
            holder.itemName             = (TextView) convertView.findViewById(R.id.txv_item_name);
            holder.itemPrice            = (TextView) convertView.findViewById(R.id.txv_item_price);
            holder.mrpText              = (TextView) convertView.findViewById(R.id.txv_mrp);
            holder.totalPrice           = (TextView) convertView.findViewById(R.id.txv_total);
            holder.gstText              = (TextView) convertView.findViewById(R.id.txv_gst);
            holder.quantityText         = (TextView) convertView.findViewById(R.id.txv_quantity);
            holder.sizeText             = (TextView) convertView.findViewById(R.id.txv_size);
            holder.descriptionText      = (TextView) convertView.findViewById(R.id.txv_description);
            holder.languageText         = (TextView) convertView.findViewById(R.id.txv_is_language);
            holder.checkImage           = (ImageView) convertView.findViewById(R.id.img_check);
            holder.itemImage            = (ImageView) convertView.findViewById(R.id.img_item);
            holder.minusImage           = (ImageView) convertView.findViewById(R.id.img_minus);
            holder.plusImage            = (ImageView) convertView.findViewById(R.id.img_plus);
            holder.sizeLayout           = (RelativeLayout) convertView.findViewById(R.id.rl_size);

            holder.subCatName.setTypeface(typeface);
            holder.itemName.setTypeface(typeface, Typeface.BOLD);
            holder.itemPrice.setTypeface(typeface);
            holder.mrpText.setTypeface(typeface);
            holder.totalPrice.setTypeface(typeface, Typeface.BOLD);
            holder.gstText.setTypeface(typeface);
            holder.quantityText.setTypeface(typeface, Typeface.BOLD);
            holder.descriptionText.setTypeface(typeface);
            holder.languageText.setTypeface(typeface, Typeface.BOLD);
            holder.mrpText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.checkImage.setOnClickListener(new CheckClickListener(this));
            holder.plusImage.setOnClickListener(new IncreaseClickListener(this));
            holder.minusImage.setOnClickListener(new DecreaseClickListener(this));
            holder.sizeLayout.setOnClickListener(new SelectItemClickListener(this));
            holder.itemImage.setOnClickListener(new ItemDetailClickListener(this));

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Tags are refreshed on every bind so that a recycled row's buttons act on the item now
        // shown.
        holder.minusImage.setTag(this.position);
        holder.plusImage.setTag(this.position);
        holder.checkImage.setTag(this.position);
        holder.sizeLayout.setTag(this.position);
        holder.itemImage.setTag(this.position);

        SchoolStoreItemsModelClass item = items.get(this.position);
        // The item keeps references to this row's views, and updatePrices writes through them.
        item.setImageView(holder.checkImage);
        item.setSellerView(holder.gstText);
        item.setPriceView(holder.itemPrice);
        item.setDescriptionView(holder.mrpText);
        item.setNameView(holder.quantityText);
        item.setStockView(holder.totalPrice);
        item.setDiscountView(holder.sizeText);
        item.setIconView(holder.itemImage);

        holder.subCatName.setText(item.getSubtitle());
        holder.itemName.setText(item.getCategory());
        holder.minusImage.setVisibility(View.GONE);
        holder.plusImage.setVisibility(View.GONE);
        if (item.isAvailable()) {
            holder.languageText.setVisibility(View.VISIBLE);
        } else {
            holder.languageText.setVisibility(View.GONE);
        }
        String content = item.getCode();
        // Text equal to the word null, in any case, is treated like an empty description and hides
        // the view.
        if (content != null && content.length() > 0 && !content.equalsIgnoreCase("null")) {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(content);
        } else {
            holder.descriptionText.setVisibility(View.GONE);
        }
        // A minimum quantity of 1 makes the item optional: the check button stays enabled and
        // shows the featured state.
        if (item.getMinQuantity() == 1) {
            holder.checkImage.setEnabled(true);
            if (item.isFeatured()) {
                holder.checkImage.setImageResource(R.drawable.check);
            } else {
                holder.checkImage.setImageResource(R.drawable.uncheck);
            }
        } else {
            // Any other minimum makes the item mandatory. Level is raised to at least rank, so
            // rank 3 with level 1 becomes 3; the item is then forced to featured and the check is
            // locked.
            if (item.getLevel() < item.getRank()) {
                item.setLevel(item.getRank());
            }
            item.setFeatured(true);
            holder.checkImage.setImageResource(R.drawable.check);
            holder.checkImage.setEnabled(false);
            ArrayList<ItemOption> itemOptions = item.getAttachments();
            // The first option becomes the selected size on each bind, copying its name, size,
            // flags and position into the item.
            if (itemOptions.size() > 0) {
                item.setImageUrl(itemOptions.get(0).getName());
                item.setSize(itemOptions.get(0).getSize());
                item.setFlags(itemOptions.get(0).getFlags());
                item.setPosition(itemOptions.get(0).getPosition());
                item.getDiscountView().setText(item.getImageUrl());
            }
        }
        if (item.getImageUrl() == null || item.getImageUrl().trim().length() <= 0) {
            holder.sizeText.setText("Select");
        } else {
            holder.sizeText.setText(item.getImageUrl());
        }
        // The size row shows only for checked items; for the others, the item's height takes the
        // first option's size.
        if (item.isChecked()) {
            holder.sizeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.sizeLayout.setVisibility(View.GONE);
            ArrayList<ItemOption> arrayList = item.getAttachments();
            if (arrayList.size() > 0) {
                item.setHeight(arrayList.get(0).getSize());
            }
        }
        String imageName = item.getTitle();
        // The title is passed to Picasso as the image to load; a blank title, or one equal to
        // "null", hides the image view.
        if (imageName != null && imageName.length() > 0 && !imageName.equalsIgnoreCase("null")) {
            Picasso.with(context).load(imageName).into(item.getIconView());
            item.getIconView().setVisibility(View.VISIBLE);
        } else {
            item.getIconView().setVisibility(View.GONE);
        }
        // Runs last so that the prices use the level and flags set above.
        updatePrices(item);
        return convertView;
    }

    public static class ItemViewHolder
    {
        public TextView      subCatName;
        public TextView      itemName;
        public TextView      itemPrice;
        public TextView      mrpText;
        public TextView      totalPrice;
        public TextView      gstText;
        public TextView      quantityText;
        public TextView      descriptionText;
        public TextView      sizeText;
        public TextView      languageText;
        public ImageView     checkImage;
        public ImageView     itemImage;
        public ImageView     minusImage;
        public ImageView     plusImage;
        public RelativeLayout sizeLayout;
    }

}
