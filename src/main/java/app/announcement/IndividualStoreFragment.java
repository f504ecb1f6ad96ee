/*
 * Shows one store category's items in a grid, or a no-data text when that category has no items.
 * The CategoryItem constructor copies the category number and item list. Once the activity is
 * created, setupGrid reads the stored ids, finds the two views and binds a SchoolStoreItemsAdapter
 * over the list.
 */
package app.announcement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.SchoolStoreItemsAdapter;
import app.model.CategoryItem;
import app.utils.LoadingDialog;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class IndividualStoreFragment extends Fragment {
	
	public LoadingDialog loadingDialog;
	public Activity activity;
	public Context context;
	public static SharedPreferences preferences;
	public String userId = "0";
    public String organizationId="0";
    public String branchId = "0";
    public String enrollmentId = "0";
	public TextView emptyText;
	public int category;
	public GridView gridView;
	/**
	 * Starts empty, so a fragment built with the no-argument constructor shows the no-data text
	 * when setupGrid runs.
	 */
	public ArrayList<SchoolStoreItemsModelClass> items = new ArrayList<SchoolStoreItemsModelClass>();
	
	public IndividualStoreFragment() {
	}
	
	public IndividualStoreFragment(CategoryItem categoryItem) {
		this.category = categoryItem.getCategory();
		// Keeps the list returned by getItems; the grid adapter is later built over this field.
		this.items = categoryItem.getItems();
	}
	
	@SuppressLint("NewApi")
	public final void setupGrid() {
        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup falls back to the field's current value, so a missing key leaves "0" in
        // place.
        userId = preferences.getString("UseridKey", userId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        
        // getView is non-null here because onCreateView has already returned the inflated layout
        // before onActivityCreated runs.
        emptyText = (TextView) getView().findViewById(R.id.txv_no_data);
        gridView = (GridView) getView().findViewById(R.id.lst_individual);

        // Both views start hidden, and exactly one of them is shown below, depending on whether
        // items is empty.
        emptyText.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        
        SchoolStoreItemsAdapter adapter = new SchoolStoreItemsAdapter(context, activity, items, "Individual", true);
        gridView.setAdapter(adapter);
        if (items.size() > 0) {
            emptyText.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }	
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// activity and context must be set before setupGrid, which uses both for the loading
		// dialog, the preferences and the adapter.
		context = activity.getApplicationContext();
        setupGrid();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_school_store_individual, container, false);
	}
}
