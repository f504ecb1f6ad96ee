/*
 * Pull-to-refresh handler for the fee status list. Pulling down does nothing, while pulling up
 * sets the loading header's last-updated label to the current date and time.
 */
package app.listeners;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalbenia.diskompally.activity.FeeTransactionStatusActivity;

public class FeeStatusPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final FeeTransactionStatusActivity activity;

    public FeeStatusPullListener(FeeTransactionStatusActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so a pull-down gesture changes neither the label nor the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(activity.context,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // The label shows the date and time abbreviated by FORMAT_ABBREV_ALL, formatted with the
        // activity's context. No reload is started here.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }
}
