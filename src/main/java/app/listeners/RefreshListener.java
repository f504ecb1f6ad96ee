/*
 * Pull-to-refresh handler for the chat list that asks DetailReplyMessageActivity to start its
 * message load again.
 */
package app.listeners;

import android.widget.ListView;

import com.dalbenia.diskompally.activity.DetailReplyMessageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull to refresh on the chat thread: loads the thread again.
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final DetailReplyMessageActivity activity;

    public RefreshListener(DetailReplyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Every pull starts a load through the activity's static helper.
        DetailReplyMessageActivity.triggerLoadMessages(activity);
    }
}
