package app.adapter;

import android.view.View;

public class HeaderForwardClickListener implements View.OnClickListener {
    public final AttachmentListAdapter owner;

    public HeaderForwardClickListener(AttachmentListAdapter client) {
        this.owner = client;
    }

    @Override
    public void onClick(View v) {
        // Header clicks go through the same handler as the other row controls.
        AttachmentListAdapter.handleViewClick(owner, v);
    }
}
