/*
 * Shows a grid where each cell holds one category's name in bold above a non-scrolling list of
 * that category's items. getView binds the cell and passes the category's item list to a new
 * SchoolStoreItemsAdapter in "Kit" mode with discounts off. Every nested row therefore follows
 * that adapter's kit rules: cart updates go to the kit items screen and the struck-through MRP
 * stays hidden.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.utils.NonScrollListView;

import java.util.ArrayList;

import app.model.CategoryItem;

public class CategoryGridAdapter extends BaseAdapter {

    public Context context;
    public Activity activity;
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public LayoutInflater inflater;
    public Typeface typeface;
    /**
     * Overwritten with each position being bound; getView reads the category back from it right
     * after setting it.
     */
    public int position;

    public CategoryGridAdapter(Context context, Activity activity, ArrayList<CategoryItem> categories) {
        this.context = context;
        this.activity = activity;
        this.categories = categories;
        inflater = (LayoutInflater) this.context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }
    @Override
    public int getCount() {
        return categories.size();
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
        CategoryViewHolder holder = null;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            // Views are found and styled only when a cell is inflated; recycled cells reuse the
            // holder kept in the tag.
            convertView = inflater.inflate(R.layout.grid_item_school_store_cats, null);
            holder.categoryName = (TextView) convertView.findViewById(R.id.txv_cat_name);
            holder.itemList = (NonScrollListView) convertView.findViewById(R.id.lst_item);
            holder.categoryName.setTypeface(typeface, Typeface.BOLD);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        CategoryItem item = categories.get(this.position);
        holder.categoryName.setText(item.getName());
        // A fresh item adapter is built on every bind, including the rebind of a recycled cell,
        // and each one builds its own size dialog.
        SchoolStoreItemsAdapter adapter = new SchoolStoreItemsAdapter(context, activity, item.getItems(), "Kit", false);
        holder.itemList.setAdapter(adapter);
        return convertView;
    }

    public static class CategoryViewHolder {
        public TextView      categoryName;
        public NonScrollListView itemList;
    }

}
