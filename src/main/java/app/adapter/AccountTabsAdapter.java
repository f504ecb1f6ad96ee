/*
 * Supplies a fragment pager with its pages: position 0 is an ItemsFragment over the account items,
 * and every other position is a TransactionsFragment over the deposit records. The number of pages
 * comes from the constructor rather than from either list.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.announcement.ItemsFragment;
import app.announcement.TransactionsFragment;
import app.model.AccountItem;
import app.model.DepositRecord;

import java.util.ArrayList;

public class AccountTabsAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count exactly as the caller passed it; getCount returns it unchanged and nothing checks
     * it against the two lists, so any value above 2 yields extra transaction pages.
     */
    public int count;
    public ArrayList<AccountItem> firstItems = new ArrayList<>();
    public ArrayList<DepositRecord> secondItems = new ArrayList<>();

    public AccountTabsAdapter(FragmentManager fm, int count,
                              ArrayList<AccountItem> items,
                              ArrayList<DepositRecord> items2) {
        super(fm);
        this.count = count;
        this.firstItems = items;
        this.secondItems = items2;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0)
            return new ItemsFragment(firstItems);
        else
            return new TransactionsFragment(secondItems);
    }
    @Override
    public int getCount() {
        return count;
    }
}
