/*
 * Forwards every click on its view to AttachmentListAdapter.handleViewClick, passing the adapter
 * it was constructed with.
 */
package app.adapter;

import android.view.View;

public class ToggleForwardClickListener implements View.OnClickListener {
    public final AttachmentListAdapter owner;

    public ToggleForwardClickListener(AttachmentListAdapter client) {
        this.owner = client;
    }

    @Override
    public void onClick(View v) {
        AttachmentListAdapter.handleViewClick(owner, v);
    }
}
