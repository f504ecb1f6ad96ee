/*
 * Loads the school store's individual items for the student in one SOAP call and lays them out as
 * one tab per sub-category. onCreate reads the organisation, branch, enrollment, year and class
 * ids from shared preferences and, when a network is connected, starts FetchItemsTask. On the main
 * thread the task parses each category, building its items through readItem into subCategories,
 * and adds a tab per category. It then gives the pager a SubjectPagerAdapter2 over the same list
 * and links the tabs and pages both ways. The static activity and instance fields let other
 * classes reach the open screen.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import app.adapter.SubjectPagerAdapter2;
import app.listeners.BillSummaryLaunchListener;
import app.listeners.ItemCatsCloseListener;
import app.listeners.ItemCatsTabSelectedListener;
import app.listeners.SchoolApi;
import app.model.CategoryItem;
import app.model.ItemOption;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

/**
 * The school store's individual items: one tab per category (IndividualStoreFragment), the cart
 * count of the items ticked across the tabs, and Proceed to the bill (BillSummaryLaunchListener).
 */
public class SchoolStoreIndividualItemCatsActivity extends AppCompatActivity {

    /** The open screen, for the dialogs of its listeners and for the bill to close it. */
    public static Activity activity;
    /** The open screen whose cart count the item rows refresh; null once it is destroyed. */
    public static SchoolStoreIndividualItemCatsActivity instance;
    /**
     * The application context, used for toasts and the SOAP call so they do not hold this
     * activity.
     */
    public Context context;
    /**
     * One list shared by the tabs, the pager adapter and the cart count, so all three see the same
     * item objects.
     */
    public ArrayList<CategoryItem> subCategories = new ArrayList<>();
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView cartCountText, proceedText;
    public LoadingDialog loadingDialog;
    /**
     * Parsed with Integer.parseInt in the task, so the "0" defaults become 0. A non-numeric stored
     * value throws inside doInBackground, leaving response null and the alert shown.
     */
    public String organizationId = "0", branchId = "0", enrollmentId = "0";
    /**
     * Read with getInt, unlike the string ids above; 0 when the key is absent.
     */
    public int academicYearId = 0, academicClassId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_individual_item_cats);
        activity = this;
        instance = this;
        context = getApplicationContext();
        getSupportActionBar().setTitle("Individual Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        academicYearId = preferences.getInt("AcademicYearId", academicYearId);
        academicClassId = preferences.getInt("AcademicClassId", academicClassId);
        loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.vp_items);
        cartCountText = findViewById(R.id.txv_cartcount);
        proceedText = findViewById(R.id.txv_proceed);
        proceedText.setOnClickListener(new BillSummaryLaunchListener(this));
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline only a toast appears and no tabs or pager adapter are created.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            new FetchItemsTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing both statics lets the finished activity be collected, and callers must check
        // for null once it is gone.
        instance = null;
        activity = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateCartCount() {
        ViewUtils.updateCartCount(subCategories, cartCountText);
    }

    public void showAlert(String message) {
        // The alert cannot be cancelled by tapping outside it; its one button runs
        // ItemCatsCloseListener.
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.yes, new ItemCatsCloseListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /** Loads the categories and their items (the kit item fields, sizes included) into the tabs. */
    public class FetchItemsTask extends AsyncTask<String, String, String> {
        public SoapObject response;
        /**
         * This field shadows the outer static activity, so inside the task activity always means
         * this outer instance, even after the static is cleared.
         */
        public SchoolStoreIndividualItemCatsActivity activity = SchoolStoreIndividualItemCatsActivity.this;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                response = SchoolApi.getSchoolStoreIndividualItems(context, Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), Integer.parseInt(enrollmentId), academicClassId, academicYearId,
                        academicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A null response, whether from a failed call or a parse error on the ids, and a
            // missing result property both lead to the same alert.
            if (response == null || response.getProperty("GET_SchoolStoreIndividualItemsResult") == null) {
                showAlert("A network error occurred while communicating with the server. Please try again!!");
                return;
            }
            try {
                JSONArray categories = new JSONArray(response.getProperty("GET_SchoolStoreIndividualItemsResult").toString());
                // Cleared before parsing, so a repeated load does not append duplicate categories
                // to the list.
                subCategories.clear();
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject categoryJson = categories.getJSONObject(i);
                    CategoryItem category = new CategoryItem();
                    category.setId(categoryJson.getInt("SchoolStoreSubCategoryID"));
                    category.setName(categoryJson.getString("SchoolStoreSubCategoryName"));
                    JSONArray itemsJson = categoryJson.getJSONArray("schoolStoreItems");
                    ArrayList<SchoolStoreItemsModelClass> items = new ArrayList<>();
                    for (int j = 0; j < itemsJson.length(); j++) {
                        items.add(readItem(itemsJson.getJSONObject(j)));
                    }
                    category.setItems(items);
                    subCategories.add(category);
                    // Tabs are added in the same order as subCategories, so tab i and pager page i
                    // show the same category. The two listeners below keep them in step.
                    tabLayout.addTab(tabLayout.newTab().setText(category.getName()));
                }
                viewPager.setAdapter(new SubjectPagerAdapter2(getSupportFragmentManager(), subCategories));
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.addOnTabSelectedListener(new ItemCatsTabSelectedListener(this));
                // Sets the initial count once the categories and items are in place.
                updateCartCount();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Every field read here is required: getInt, getString, getDouble and getBoolean throw on a
     * missing key or wrong type. One malformed item therefore fails the whole load through
     * onPostExecute's catch. The key "AssignedLeval" is read exactly as spelled.
     */
    public static SchoolStoreItemsModelClass readItem(JSONObject json) throws Exception {
        SchoolStoreItemsModelClass item = new SchoolStoreItemsModelClass();
        item.setIsEnableQtyModification(json.getInt("IsEnableQtyModification"));
        item.setIsEnableItemSelection(json.getInt("IsEnableItemSelection"));
        item.setFeeAccountId(json.getInt("FeeAccountID"));
        item.setSchoolStoreId(json.getInt("SchoolStoreID"));
        item.setItemDeliverySourceId(json.getInt("ItemDeliverySourceID"));
        item.setIsKit(json.getInt("IsKit"));
        item.setSchoolStoreItemGroupId(json.getInt("SchoolStoreItemGroupID"));
        item.setImagePath(json.getString("ImagePath"));
        item.setTaxValue(json.getDouble("TaxValue"));
        item.setTaxType(json.getInt("TaxType"));
        item.setSchoolStoreItemCategoryName(json.getString("SchoolStoreItemCategoryName"));
        item.setItemName(json.getString("ItemName"));
        item.setAssignedItemPrice(json.getDouble("AssignedItemPrice"));
        item.setAssignedItemQuantity(json.getInt("AssignedItemQuantity"));
        item.setIsGenderSpecific(json.getBoolean("IsGenderSpecific"));
        item.setAssignedLevel(json.getInt("AssignedLeval"));
        item.setItemDescription(json.getString("ItemDescription"));
        item.setIsLanguage(json.getBoolean("IsLanguage"));
        JSONArray sizesJson = json.getJSONArray("schoolStoreItemSizes");
        ArrayList<ItemOption> sizes = new ArrayList<>();
        for (int k = 0; k < sizesJson.length(); k++) {
            ItemOption option = new ItemOption();
            // Each size keeps its own SchoolStoreItemID, so choosing a size selects a distinct
            // store item id. An empty size array gives an empty list, not null.
            option.setItemId(sizesJson.getJSONObject(k).getInt("SchoolStoreItemID"));
            option.setSize(sizesJson.getJSONObject(k).getString("Size"));
            sizes.add(option);
        }
        item.setItemSizes(sizes);
        return item;
    }
}
