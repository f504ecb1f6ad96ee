package app.adapter;

import android.view.View;

public class FooterForwardClickListener implements View.OnClickListener {
    public final AttachmentListAdapter owner;

    public FooterForwardClickListener(AttachmentListAdapter client) {
        this.owner = client;
    }

    @Override
    public void onClick(View v) {
        // Footer clicks go through the same handler as the other row controls.
        AttachmentListAdapter.handleViewClick(owner, v);
    }
}
