/*
 * Shows a list of deposit records in a ListView. The records come from the constructor, or stay an
 * empty list with the no-argument one. Once the activity is created, onActivityCreated wraps them
 * in a DepositAdapter built with the application context and attaches it to the list found in the
 * inflated layout.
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

import app.adapter.DepositAdapter;
import app.model.DepositRecord;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

//update UI on Fragment creation
@SuppressLint("ValidFragment")
public class TransactionsFragment extends Fragment {

    public Context context;
    public Activity activity;

    public ArrayList<DepositRecord> transactions = new ArrayList<DepositRecord>();
    public ListView transactionsList;

    public TransactionsFragment() {
    }

    /**
     * The list is held by reference, and a fragment recreated by the framework through the empty
     * constructor starts again with an empty list.
     */
    public TransactionsFragment(ArrayList<DepositRecord> transactions) {
        this.transactions = transactions;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //update values
        activity = getActivity();
        context = activity.getApplicationContext();

        transactionsList = (ListView) getView().findViewById(R.id.lst_transactions);
        DepositAdapter depositAdapter = new DepositAdapter(context, transactions);
        transactionsList.setAdapter(depositAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_impress_account_transactions, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
    }
}
