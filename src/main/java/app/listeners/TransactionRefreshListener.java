package app.listeners;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalbenia.diskompally.activity.FeeTransactionDetailsActivity;

/**
 * Stamps the pull-to-refresh header with the time of the latest pull. Pulling down does nothing.
 */
public class TransactionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final FeeTransactionDetailsActivity activity;

    public TransactionRefreshListener(FeeTransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Nothing to do here
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The current date and time, abbreviated and formatted for the device locale.
        String label = DateUtils.formatDateTime(this.activity.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }
}
