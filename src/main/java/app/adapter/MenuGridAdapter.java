/*
 * Supplies the cells of the home grid from a list of MenuItemData, one cell per item showing its
 * menu title. getView inflates a cell only when no recycled one is offered and keeps its title
 * view in a ViewHolder set as the cell's tag. On recycling it reuses that holder, so findViewById
 * runs only once per cell.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.MenuItemData;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

/**
 * The home menu grid: one cell a module, with its title.
 */
public class MenuGridAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<MenuItemData> items;

    public MenuGridAdapter(Context context, ArrayList<MenuItemData> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    /**
     * Set as the tag of every cell this adapter inflates; the cast in getView holds only while
     * recycled cells come from here.
     */
    public static class ViewHolder {
        public TextView titleText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.grid_item_menu, parent, false);
            holder = new ViewHolder();
            holder.titleText = (TextView) vi.findViewById(R.id.txv_menu_title);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.titleText.setText(items.get(position).getMenuTitle());
        return vi;
    }
}
