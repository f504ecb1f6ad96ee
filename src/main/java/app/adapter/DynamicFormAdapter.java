/*
 * Lists a submitted dynamic form in row_dynamic_form rows, showing each field's column name above
 * its value.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

import app.models.FormField;

/** The fields of a submitted dynamic form: each column's name over the value the parent gave. */
public class DynamicFormAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<FormField> fields;

    public DynamicFormAdapter(Context context, ArrayList<FormField> fields) {
        this.context = context;
        this.fields = fields;
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public Object getItem(int position) {
        return fields.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A row is inflated only when no recycled one is available. Both texts are reset on
            // every bind, so no old value remains.
            view = LayoutInflater.from(context).inflate(R.layout.row_dynamic_form, parent, false);
        }
        FormField field = fields.get(position);
        ((TextView) view.findViewById(R.id.txv_column_name)).setText(field.getName());
        ((TextView) view.findViewById(R.id.txv_column_value)).setText(field.getValue().isEmpty() ? "-NA-" : field.getValue());
        return view;
    }
}
