/*
 * Refresh handler for the messages list: each pull writes the current date and time, abbreviated,
 * as the list's last-updated label, then asks MessagesFragment to fetch the messages again for the
 * fragment this listener was built with.
 */
package app.announcement;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull to refresh on the messages list: stamps the last-updated label, then fetches the messages
 * from the server.
 */
public class PullLastListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final MessagesFragment fragment;

    public PullLastListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label is set before the fetch starts, so it shows when the pull began rather than
        // when the reply arrived.
        String label = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        MessagesFragment.fetchMessages(fragment);
    }
}
