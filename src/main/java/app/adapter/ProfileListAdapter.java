/*
 * Binds ProfileItem objects to rows that show a student's name and class. The constructor gets the
 * LayoutInflater from the context once. getView inflates a row only when none is recycled, keeps
 * its two TextViews in a ViewHolder stored as the row's tag, and on reuse takes them back from the
 * tag, so each row's views are looked up once.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.ProfileItem;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

/**
 * The students stored on the device: name and class of each.
 */
public class ProfileListAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<ProfileItem> items;

    public ProfileListAdapter(Context context, ArrayList<ProfileItem> items) {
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
     * The cast of getTag in getView holds only while every recycled row came from this adapter.
     */
    public static class ViewHolder {
        public TextView nameText, classText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_item_profile, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) vi.findViewById(R.id.txv_name);
            holder.classText = (TextView) vi.findViewById(R.id.txv_class);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        ProfileItem item = items.get(position);
        // Both texts are set on every bind, so a recycled row never keeps a previous student's
        // values.
        holder.nameText.setText(item.getName());
        holder.classText.setText(item.getClassName());
        return vi;
    }
}
