/*
 * Shows a tab of account items through AccountItemAdapter: onCreateView inflates the layout, then
 * onActivityCreated finds the list in that view and binds the adapter to items.
 */
package app.announcement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.adapter.AccountItemAdapter;
import app.model.AccountItem;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

/**
 * The items tab of the impress account: what was bought from the account.
 */
@SuppressLint("ValidFragment")
public class ItemsFragment extends Fragment {

    public Context context;
    public Activity activity;

    /**
     * The no-argument constructor leaves this list empty, so a fragment built that way, as the
     * system does when it recreates one, shows no rows.
     */
    public ArrayList<AccountItem> items = new ArrayList<AccountItem>();
    public ListView itemsList;

    public ItemsFragment() {
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the adapter shows that same list
     * object.
     */
    public ItemsFragment(ArrayList<AccountItem> items) {
        this.items = items;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        // getView is only usable here because onCreateView has already returned the inflated
        // layout.
        itemsList = (ListView) getView().findViewById(R.id.lst_items);
        itemsList.setAdapter(new AccountItemAdapter(context, items));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_impress_account_items, container, false);
    }
}
