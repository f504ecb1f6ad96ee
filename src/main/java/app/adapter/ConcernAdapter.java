/*
 * Lists the parent's concern tickets in row_parent_concern rows, each showing the ticket number,
 * date, formatted service name and status. Tapping a row starts ParentConcernsDetailsActivity.
 * Every field of the tapped Concern is copied into the intent, so the details screen needs no
 * further lookup.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.ParentConcernsDetailsActivity;
import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

import app.model.Concern;
import app.utils.ViewUtils;

/** The parent's concern tickets; a tap opens the ticket's details. */
public class ConcernAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Concern> concerns;

    public ConcernAdapter(Context context, ArrayList<Concern> concerns) {
        this.context = context;
        this.concerns = concerns;
    }

    @Override
    public int getCount() {
        return concerns.size();
    }

    @Override
    public Object getItem(int position) {
        return concerns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when no recycled one is available. The texts and the listener are
        // reset on every bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_parent_concern, parent, false);
        }
        // Declared final so the click listener created below can read this concern.
        final Concern concern = concerns.get(position);
        ((TextView) view.findViewById(R.id.txv_ticket_number)).setText(concern.getTicketNumber());
        ((TextView) view.findViewById(R.id.txv_concern_date)).setText(concern.getCreatedDate());
        ((TextView) view.findViewById(R.id.txv_concern_category)).setText(ViewUtils.formatText(concern.getServiceName()));
        ((TextView) view.findViewById(R.id.txv_concern_status)).setText(concern.getStatus());
        // A new listener is set on every bind, so a recycled row opens the concern now shown in
        // it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ParentConcernsDetailsActivity.class);
                // NEW_TASK lets the details screen start even when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // These extra keys must match the ones ParentConcernsDetailsActivity reads. A
                // renamed key arrives there as missing.
                intent.putExtra("CreatedDate", concern.getCreatedDate());
                intent.putExtra("TicketNumber", concern.getTicketNumber());
                intent.putExtra("ServiceName", concern.getServiceName());
                intent.putExtra("Message", concern.getMessage());
                intent.putExtra("FileName", concern.getFileName());
                intent.putExtra("Remarks", concern.getRemarks());
                intent.putExtra("IsSatisfied", concern.isSatisfied());
                intent.putExtra("IsZonal", concern.isZonal());
                intent.putExtra("Status", concern.getStatus());
                intent.putExtra("ServiceRequestTicketId", concern.getServiceRequestTicketId());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
