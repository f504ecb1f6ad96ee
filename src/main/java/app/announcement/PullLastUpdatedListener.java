/*
 * Refresh listener for SmsMessagesFragment that reacts only to pulling up; pulling down does
 * nothing. A pull-up sets the current date and time, abbreviated, as the last-updated label, then
 * calls the fragment's checkNetworkAndFetch.
 */
package app.announcement;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullLastUpdatedListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final SmsMessagesFragment messagesFragment;
    public PullLastUpdatedListener(SmsMessagesFragment messagesFragment) {
        this.messagesFragment = messagesFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(messagesFragment.context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        messagesFragment.checkNetworkAndFetch();
    }

}
