/*
 * Passes each click on its view to AttachmentListAdapter.handleViewClick, together with the
 * adapter it was built for.
 */
package app.adapter;

import android.view.View;

public class ActionForwardClickListener implements View.OnClickListener {
    public final AttachmentListAdapter owner;

    public ActionForwardClickListener(AttachmentListAdapter client) {
        this.owner = client;
    }

    @Override
    public void onClick(View v) {
        AttachmentListAdapter.handleViewClick(owner, v);
    }
}
