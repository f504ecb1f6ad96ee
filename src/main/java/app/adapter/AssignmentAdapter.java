/*
 * Fills assignment_list_item rows from a list of Assignment objects. Each row shows the heading,
 * subject, start and due dates, and status, all parsed as HTML. After binding, the row view is
 * stored back on its Assignment, so code elsewhere can reach the row an assignment is shown in.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

import app.model.Assignment;

/**
 * The assignments list: heading, subject, dates and status of each. Each assignment keeps its row
 * view for the long-press highlight.
 */
public class AssignmentAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<Assignment> assignments;

    public AssignmentAdapter(Context context, ArrayList<Assignment> assignments) {
        this.context = context;
        this.assignments = assignments;
    }

    @Override
    public int getCount() {
        return assignments.size();
    }

    @Override
    public Object getItem(int position) {
        return assignments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; otherwise it inflates a new row without
        // attaching it to the parent.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.assignment_list_item, parent, false);
        // Each text is passed through Html.fromHtml, so markup in the server strings is rendered
        // rather than shown as tags. The date line joins start and due with " - ", giving
        // something like "01/06 - 05/06".
        Assignment assignment = assignments.get(position);
        ((TextView) row.findViewById(R.id.txv_assignment_heading)).setText(Html.fromHtml(assignment.getHeading()));
        ((TextView) row.findViewById(R.id.txv_assignment_subject)).setText(Html.fromHtml(assignment.getSubject()));
        ((TextView) row.findViewById(R.id.txv_assignment_dates)).setText(
                Html.fromHtml(assignment.getStart() + " - " + assignment.getDue()));
        ((TextView) row.findViewById(R.id.txv_assignment_status)).setText(Html.fromHtml(assignment.getStatus()));
        // A recycled row is stored on whichever assignment it was last bound to. The long-press
        // highlight therefore always reaches the row currently showing that assignment.
        assignment.setRowView(row);
        return row;
    }
}
