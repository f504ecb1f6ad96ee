/*
 * Loads the items of one school store item group from a SOAP service, shows them grouped by
 * sub-category, and lets the student choose one subject per language type. onCreate reads ids from
 * shared preferences and from the launching intent. setUpViews then wires the views and calls
 * fetchKitItems. That starts KitItemsLoadTask, which turns the JSON result into CategoryItem and
 * SchoolStoreItemsModelClass objects, preselects some items through calculateItemTotals and hands
 * the list to a CategoryGridAdapter. A second path, fetchLanguages with LanguageLoadTask, fills a
 * dialog of subject spinners, and sendLanguageSelection posts a payload through
 * LanguageUpdateTask; all three tasks share one LoadingDialog, shown before each call and
 * dismissed afterwards.
 */
package com.dalbenia.diskompally.activity;
import app.listeners.SchoolApi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import app.listeners.KitCatWiseClickListener;
import app.listeners.KitCatSelectionConfirmListener;
import app.listeners.KitCatBillSummaryLaunchListener;
import app.listeners.KitCatCloseListener;
import app.listeners.KitCatRetryListener;
import app.adapter.CategoryGridAdapter;
import app.model.ItemOption;
import app.model.CategoryItem;
import app.models.KitCategorySelection;
import app.models.KitSizeOption;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.R;
import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolStoreKitCatWiseItemsActivity extends AppCompatActivity {
    public LoadingDialog loader;
    /**
     * Ids are kept as strings with "0" defaults because they are read with getString and only
     * parsed with Integer.parseInt inside the background tasks; a non-numeric value throws there,
     * which leaves the task's response null and ends in the network error alert.
     */
    public String userId = "0",organizationId = "0",branchId = "0",enrollmentId = "0";
    /**
     * Static, and reassigned on every onCreate; in this class it is read only inside onCreate.
     */
    public static SharedPreferences preferences;
    /**
     * Year and class come from preferences, while assignedLevel and itemGroupId come from the
     * intent extras; each keeps 0 when its key is absent.
     */
    public int academicYearId = 0,academicClassId = 0,
            assignedLevel = 0,itemGroupId = 0;
    public ListView itemsListView;
    public TextView cartCountText;
    public TextView languagesText,proceedText;
    public ConnectivityManager connectivityManager;
    /**
     * Rebuilt by every KitItemsLoadTask result; the same list object goes both to the adapter and
     * to ViewUtils.updateCartCount, so both work on the same item objects.
     */
    public ArrayList<CategoryItem> subCategories = new ArrayList<>();
    public Dialog languageDialog;
    /**
     * Holds one entry per row of the language dialog, rebuilt together with languagesTable, so
     * entry i and table row i describe the same language type.
     */
    public ArrayList<KitCategorySelection> languageTypes = new ArrayList<>();
    public TableLayout languagesTable;
    public TextView updateText;
    /**
     * Set in onCreate and cleared in onDestroy, so a null value means no live activity;
     * currentActivity is set in onCreate but not cleared here.
     */
    public static SchoolStoreKitCatWiseItemsActivity instance;
    public static Activity currentActivity;

    /**
     * This method and the five static methods below are forwarders: each calls the matching
     * instance member on the activity it is given, so code holding only an activity reference can
     * reach fetchLanguages, calculateItemTotals, sendLanguageSelection, the loader, showAlert and
     * fetchKitItems.
     */
    public static void loadLanguages(SchoolStoreKitCatWiseItemsActivity activity)
    {
        activity.fetchLanguages();
    }
    public static void applyItemTotals(SchoolStoreKitCatWiseItemsActivity activity, SchoolStoreItemsModelClass item)
    {
        activity.calculateItemTotals(item);
    }
    public static void submitLanguages(SchoolStoreKitCatWiseItemsActivity activity, String languages)
    {
        activity.sendLanguageSelection(languages);
    }
    public static LoadingDialog getLoader(SchoolStoreKitCatWiseItemsActivity activity)
    {
        return activity.loader;
    }
    public static void showAlertMessage(SchoolStoreKitCatWiseItemsActivity activity, String message)
    {
        activity.showAlert(message);
    }
    public static void reloadKitItems(SchoolStoreKitCatWiseItemsActivity activity)
    {
        activity.fetchKitItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cat_wise_items);
        currentActivity = this;
        instance = SchoolStoreKitCatWiseItemsActivity.this;
        // Action bar setup
        getSupportActionBar().setTitle("Kit Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        userId = preferences.getString("UseridKey", userId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId =  preferences.getString("BranchIdKey", branchId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey",enrollmentId);
        academicYearId = preferences.getInt("AcademicYearId",academicYearId);
        academicClassId = preferences.getInt("AcademicClassId",academicClassId);
        loader = new LoadingDialog(this,
                R.drawable.spinner_loading_imag);
        // The launching intent must carry extras, because a null Bundle here makes the next line
        // throw before any view is set up.
        Bundle data = getIntent().getExtras();
        assignedLevel = data.getInt("AssignedLevel",assignedLevel);
        itemGroupId = data.getInt("SchoolStoreItemGroupId",itemGroupId);
        // Replaces the "Kit Items" title set above; when the group name extra is missing, the
        // title is just " Items".
        getSupportActionBar().setTitle(data.getString("SchoolStoreItemGroupName","") + " Items");
        // Runs last because setUpViews starts the network load, and that load reads every id
        // assigned above.
        setUpViews();
    }
    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch ( item.getItemId() )
        {
            case android.R.id.home:
                // The action bar's up arrow behaves exactly like the back key, finishing this
                // screen rather than navigating to a parent.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Fetches the kit items off the main thread. doInBackground only stores the SOAP response, and
     * all parsing and view updates happen in onPostExecute on the main thread.
     */
    public class KitItemsLoadTask extends AsyncTask<String,String,String>
    {
        public SoapObject response;
        @Override
        public void onPreExecute()
        {
            SchoolStoreKitCatWiseItemsActivity.this.loader.show();
        }
        @Override
        public String doInBackground(String... args0)
        {
            try
            {
                // Any exception here, including a failed parse of the string ids, is only printed,
                // so onPostExecute sees a null response and shows the network error alert.
                response = SchoolApi.getSchoolStoreItemsByKit(getApplicationContext(),
                        Integer.parseInt(organizationId),Integer.parseInt(branchId),Integer.parseInt(enrollmentId),
                        academicClassId,academicYearId,academicYearId,assignedLevel,itemGroupId);
            }
            catch (Exception e)
            {
            e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(String s)
        {
            // Dismisses the loader before parsing, so it closes whether parsing later succeeds or
            // fails.
            if(SchoolStoreKitCatWiseItemsActivity.this.loader != null
                    && SchoolStoreKitCatWiseItemsActivity.this.loader.isShowing())
                loader.dismiss();
            try
            {
                if (this.response != null)
                {
                    // When the response lacks this property, nothing is shown and the existing
                    // list stays as it was; only the loader is closed.
                    if (this.response.getProperty("GET_SchoolStoreItemsByKitResult") != null)
                    {
                        String jsonData = (response.getProperty("GET_SchoolStoreItemsByKitResult")).toString();
                        // The list is emptied before the JSON is parsed, so malformed data leaves
                        // it empty or partly filled while the list view keeps its previous
                        // adapter.
                        subCategories.clear();
                        JSONArray subCategoriesData = new JSONArray(jsonData);
                        for(int i = 0;i < subCategoriesData.length(); i++)
                        {
                            JSONObject subcatJsonObject = subCategoriesData.getJSONObject(i);
                            CategoryItem subCategory = new CategoryItem();
                            subCategory.setId(subcatJsonObject.getInt("SchoolStoreSubCategoryID"));
                            subCategory.setName(subcatJsonObject.getString("SchoolStoreSubCategoryName"));
                            JSONArray itemsData = subcatJsonObject.getJSONArray("schoolStoreItems");
                            ArrayList<SchoolStoreItemsModelClass> itemsList = new ArrayList<SchoolStoreItemsModelClass>();
                            for(int j = 0;j < itemsData.length(); j++) {
                                JSONObject itemJsonObject = itemsData.getJSONObject(j);
                                SchoolStoreItemsModelClass item = new SchoolStoreItemsModelClass();
                                item.setIsEnableQtyModification(itemJsonObject.getInt("IsEnableQtyModification"));
                                item.setIsEnableItemSelection(itemJsonObject.getInt("IsEnableItemSelection"));
                                item.setFeeAccountId(itemJsonObject.getInt("FeeAccountID"));
                                item.setSchoolStoreId((itemJsonObject.getInt("SchoolStoreID")));
                                item.setItemDeliverySourceId((itemJsonObject.getInt("ItemDeliverySourceID")));
                                item.setIsKit((itemJsonObject.getInt("IsKit")));
                                item.setSchoolStoreItemGroupId((itemJsonObject.getInt("SchoolStoreItemGroupID")));
                                item.setImagePath(itemJsonObject.getString("ImagePath"));
                                item.setTaxValue((itemJsonObject.getDouble("TaxValue")));
                                item.setTaxType((itemJsonObject.getInt("TaxType")));
                                item.setSchoolStoreItemCategoryName(itemJsonObject.getString("SchoolStoreItemCategoryName"));
                                item.setItemName(itemJsonObject.getString("ItemName"));
                                item.setAssignedItemPrice((itemJsonObject.getDouble("AssignedItemPrice")));
                                item.setAssignedItemQuantity((itemJsonObject.getInt("AssignedItemQuantity")));
                                item.setIsGenderSpecific((itemJsonObject.getBoolean("IsGenderSpecific")));
                                item.setAssignedLevel((itemJsonObject.getInt("AssignedLeval")));
                                item.setItemDescription((itemJsonObject.getString("ItemDescription")));
                                item.setIsLanguage((itemJsonObject.getBoolean("IsLanguage")));
                                // Any one item for which isAvailable() returns true makes the
                                // languages link visible, and nothing in this task hides it again
                                // on a later reload.
                                if(item.isAvailable()) languagesText.setVisibility(View.VISIBLE);
                                JSONArray itemSizesData = itemJsonObject.getJSONArray("schoolStoreItemSizes");
                                ArrayList<ItemOption> itemOptions = new ArrayList<ItemOption>();
                                for(int k = 0;k < itemSizesData.length(); k++)
                                {
                                    JSONObject sizeJsonObject = itemSizesData.getJSONObject(k);
                                    ItemOption option = new ItemOption();
                                    option.setItemId(sizeJsonObject.getInt("SchoolStoreItemID"));
                                    option.setSize((sizeJsonObject.getString("Size")));
                                    itemOptions.add(option);
                                }
                                item.setItemSizes(itemOptions);
                                // Items whose getMinQuantity() is 0 are preselected. Their level
                                // is raised to at least getRank(), the first size is picked, and
                                // totals are computed at once; other items are left unselected
                                // with no totals set here.
                                if(item.getMinQuantity() == 0) {
                                    if(item.getLevel() < item.getRank())
                                        item.setLevel((item.getRank()));
                                    item.setSelected(true);
                                    // When an item has no sizes, its selected id and size are left
                                    // as the model's defaults.
                                    if(itemOptions.size() > 0) {
                                        item.setSelectedItemId((itemOptions.get(0).getItemId()));
                                        item.setSelectedSize((itemOptions.get(0).getSize()));
                                    }
                                    calculateItemTotals(item);
                                }
                                itemsList.add(item);
                            }
                            subCategory.setItems(itemsList);
                            subCategories.add(subCategory);
                        }
                        // A new adapter is built on every successful load, so a reload also resets
                        // anything the old adapter held; the cart count is refreshed afterwards
                        // from the rebuilt list.
                        CategoryGridAdapter adapter = new CategoryGridAdapter(getApplicationContext(),
                                SchoolStoreKitCatWiseItemsActivity.this,subCategories);
                        itemsListView.setAdapter(adapter);
                        updateCartCount();
                    }
                }
                else {
                    showAlert("A network error occurred while communicating with the server. Please try again!!");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // JSON errors such as a missing key or a wrong type land here, and only a toast is
                // shown, with no retry.
                Toast.makeText(getApplicationContext(),"Something went wrong, please try again!!",Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Computes the line total and the discount for one item and stores both on the item; it reads
     * the item's getters and shows nothing. Quantity is getRank(), replaced by getLevel() when
     * that is positive. The unit price is getWeight(), replaced by getTaxRate() when getFlags() is
     * 0 and getTaxRate() is positive. Example: getRank() 2, getLevel() 0 and getWeight() 50 give a
     * total of 100.
     */
    public final void calculateItemTotals(SchoolStoreItemsModelClass item)
    {
        int qty = item.getRank();
        if(item.getLevel() > 0)
            qty = item.getLevel();
        double price = item.getWeight();
        if(item.getFlags() == 0 && item.getTaxRate() > 0)
            price = item.getTaxRate();
        double totalAmount = price * qty;
        double discountAmount = 0;
        // getColorIndex() picks the discount formula: 0 means no discount, 1 backs a percentage
        // out of an inclusive total, and any other value takes a plain percentage of the total.
        if(item.getColorIndex() != 0) {
            if (item.getColorIndex() == 1) {
                // With getPrice() 25 and a total of 100, this gives 100 minus (100 / 125) * 100 =
                // 100 - 80 = 20. When getPrice() is 0 or less, the expression is total minus
                // total, so the discount is 0.
                discountAmount = totalAmount - (item.getPrice() > 0
                        ? (totalAmount / (item.getPrice() + 100)) * 100
                        : totalAmount);
            } else {
                // With getPrice() 10 and a total of 100, the discount is 100 * 10 / 100 = 10; a
                // price of 0 or less keeps the discount at 0.
                if (item.getPrice() > 0)
                    discountAmount = (totalAmount * item.getPrice()) / 100;
            }
        }
        item.setTotalAmount((totalAmount));
        item.setDiscountAmount((discountAmount));
    }
    /**
     * Shows a dialog that cannot be cancelled, so the positive button and its KitCatCloseListener,
     * built with this activity, are the only way to close it.
     */
    public final void showAlert(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new KitCatCloseListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
    /**
     * Starts a fresh KitItemsLoadTask only when there is an active network that reports itself
     * both available and connected; otherwise it shows a toast and the current list stays.
     */
    public final void fetchKitItems()
    {
        this.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() is called again for each check instead of being stored, so all
        // three checks query the current network state.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected())
        {
            KitItemsLoadTask loadTask = new KitItemsLoadTask();
            loadTask.execute();
        }
        else
            Toast.makeText(getApplicationContext(),"Check your Network Connection",Toast.LENGTH_SHORT).show();
    }
    /**
     * Uses the same network check as fetchKitItems before starting LanguageLoadTask, which fills
     * and opens the language dialog.
     */
    public final void fetchLanguages()
    {
        this.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected())
        {
            LanguageLoadTask loadTask = new LanguageLoadTask();
            loadTask.execute();
        }
        else
            Toast.makeText(getApplicationContext(),"Check your Network Connection",Toast.LENGTH_SHORT).show();
    }
    /**
     * Builds the language dialog once per activity and reuses it for every later load.
     * languagesTable and updateText belong to the dialog's layout, not the activity's. This must
     * run before fetchKitItems, because that task's onPostExecute writes to languagesText and
     * itemsListView.
     */
    public final void setUpViews()
    {
        languageDialog = new Dialog(this);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setContentView(R.layout.dialog_language_subject_selection);
        languageDialog.setCancelable(true);
        languagesTable = (TableLayout) languageDialog.findViewById(R.id.tl_languages);
        updateText = (TextView) languageDialog.findViewById(R.id.txv_update);
        itemsListView = (ListView) findViewById(R.id.lst_cat_wise_items);
        proceedText = (TextView) findViewById(R.id.txv_proceed);
        cartCountText = (TextView) findViewById(R.id.txv_cartcount);
        languagesText = (TextView) findViewById(R.id.txv_languages);
        // Hidden until a loaded item makes it visible in KitItemsLoadTask.
        languagesText.setVisibility(View.GONE);
        languagesText.setOnClickListener(new KitCatWiseClickListener(this));
        updateText.setOnClickListener(new KitCatSelectionConfirmListener(this));
        proceedText.setOnClickListener(new KitCatBillSummaryLaunchListener(this));
        fetchKitItems();
    }
    /**
     * Recounts from the whole subCategories list each time rather than adjusting a stored count.
     */
    public void updateCartCount()
    {
        ViewUtils.updateCartCount(subCategories,cartCountText);
    }
    /**
     * Loads the student's language types and their subjects, then builds one table row with a
     * spinner for each language type inside the reused dialog.
     */
    public class LanguageLoadTask extends AsyncTask<String,String,String>
    {
        public SoapObject response;
        @Override
        public void onPreExecute()
        {
            SchoolStoreKitCatWiseItemsActivity.this.loader.show();
        }
        @Override
        public String doInBackground(String... args0)
        {
            try
            {
                response = SchoolApi.getLanguageSchoolStore(getApplicationContext(),
                        Integer.parseInt(organizationId),Integer.parseInt(enrollmentId),
                        academicClassId,academicYearId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(String s)
        {
            if(loader != null && loader.isShowing())
                loader.dismiss();
            try
            {
                if (this.response != null)
                {
                    if (this.response.getProperty("GET_Language_SchoolStoreResult") != null)
                    {
                        String jsonData = (response.getProperty("GET_Language_SchoolStoreResult")).toString();
                        JSONArray languagesData = new JSONArray(jsonData);
                        // The table and languageTypes are both cleared before the empty check, so
                        // an empty result also wipes any rows from an earlier load.
                        languagesTable.removeAllViews();
                        languageTypes.clear();
                        if(languagesData.length() > 0)
                        {
                            LayoutInflater inflater = (LayoutInflater)
                                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            for(int i = 0;i < languagesData.length(); i++)
                            {
                                JSONObject langJsonObject = languagesData.getJSONObject(i);
                                TableRow row = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                                TextView langTxv = (TextView) row.findViewById(R.id.txv_language);
                                Spinner spnSubs = (Spinner) row.findViewById(R.id.spn_subjects);
                                langTxv.setText(langJsonObject.getString("LanguageTypeName"));
                                JSONArray subsData = langJsonObject.getJSONArray("subs");
                                // Index 0 of every spinner is a "Select Subject" placeholder with
                                // subject id 0 and no language type id, so server subject k sits
                                // at index k + 1. Example: when the second subject (k = 1) has
                                // Selected 1, selectedIndex is 2. If several are marked, the last
                                // one wins; if none is marked, the placeholder stays selected.
                                int selectedIndex = 0;
                                ArrayList<KitSizeOption> subs = new ArrayList<KitSizeOption>();
                                KitSizeOption firstSub = new KitSizeOption();
                                firstSub.setSubjectId(0);
                                firstSub.setSubjectName("Select Subject");
                                firstSub.setSelected(0);
                                subs.add(firstSub);
                                for(int k = 0;k < subsData.length();k++)
                                {
                                    JSONObject subjectData = subsData.getJSONObject(k);
                                    KitSizeOption subjectModelClass = new KitSizeOption();
                                    subjectModelClass.setSubjectId(subjectData.getInt("SubjectID"));
                                    subjectModelClass.setSubjectName(subjectData.getString("SubjectName"));
                                    subjectModelClass.setSelected(subjectData.getInt("Selected"));
                                    subjectModelClass.setLanguageTypeId(langJsonObject.getInt("LanguageTypeID"));
                                    subs.add(subjectModelClass);
                                    if(subjectData.getInt("Selected") == 1)
                                        selectedIndex = k + 1;
                                }
                                ArrayAdapter<KitSizeOption> itemsAdapter = new ArrayAdapter<KitSizeOption>(
                                        getApplicationContext(),R.layout.spinner_item, subs);
                                itemsAdapter.setDropDownViewResource(R.layout.spinner_item);
                                spnSubs.setAdapter(itemsAdapter);
                                spnSubs.setSelection(selectedIndex);
                                KitCategorySelection langModel = new KitCategorySelection();
                                langModel.setLanguageTypeId(langJsonObject.getInt("LanguageTypeID"));
                                langModel.setLanguageTypeName(langJsonObject.getString("LanguageTypeName"));
                                langModel.setSubjects(subs);
                                // Keeps the live spinner next to its subject list, so the current
                                // choice for each language type can be read back later from
                                // languageTypes.
                                langModel.setSpinner(spnSubs);
                                languageTypes.add(langModel);
                                languagesTable.addView(row);
                            }
                            // Opens the dialog only when it is not already on screen, so a
                            // repeated load just refreshes the rows of an open dialog.
                            if(languageDialog != null && !languageDialog.isShowing())
                                languageDialog.show();
                        }
                        else
                            Toast.makeText(getApplicationContext(),"There are no languages",Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    showAlert("A network error occurred while communicating with the server. Please try again!!");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Something went wrong, please try again!!",Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Sends the language selection payload given to the constructor, then shows the server's reply
     * in a dialog that cannot be cancelled.
     */
    public class LanguageUpdateTask extends AsyncTask<String,String,String>
    {
        public SoapObject result;
        public String payload;
        /**
         * Captures the enclosing activity when the task is created, so KitCatRetryListener, which
         * receives this task, can reach the activity through it.
         */
        public SchoolStoreKitCatWiseItemsActivity activity = SchoolStoreKitCatWiseItemsActivity.this;
        public LanguageUpdateTask(String data){
            this.payload = data;
        }
        @Override
        public void onPreExecute()
        {
            SchoolStoreKitCatWiseItemsActivity.this.loader.show();
        }
        @Override
        public String doInBackground(String... args0)
        {
            try
            {
                // The payload string is passed through unchanged; this task neither builds it nor
                // checks it.
                result = SchoolApi.updateSchoolStoreStudentLanguages(getApplicationContext(),Integer.parseInt(enrollmentId),
                        academicYearId,payload);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(String s)
        {
            if(loader != null && loader.isShowing())
                loader.dismiss();
            try
            {
                if (this.result != null)
                {
                    if (this.result.getProperty("Update_SchoolStoreStudentLanguagesResult") != null)
                    {
                        // The server's reply is shown as text exactly as returned, so the same
                        // dialog is used whether the reply reports success or failure.
                        String message = (this.result.getProperty("Update_SchoolStoreStudentLanguagesResult")).toString();
                        AlertDialog.Builder builder = new AlertDialog.Builder(SchoolStoreKitCatWiseItemsActivity.this);
                        builder.setMessage(message);
                        builder.setPositiveButton("OK",new KitCatRetryListener(this));
                        builder.setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                else {
                    showAlert("A network error occurred while communicating with the server. Please try again!!");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Something went wrong, please try again!!",Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Uses the same network check as fetchKitItems, then runs a new LanguageUpdateTask carrying
     * the given languages string; with no network only a toast is shown.
     */
    public final void sendLanguageSelection(String languages)
    {
        this.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected())
        {
            LanguageUpdateTask loadTask = new LanguageUpdateTask(languages);
            loadTask.execute();
        }
        else
            Toast.makeText(getApplicationContext(),"Check your Network Connection",Toast.LENGTH_SHORT).show();
    }
}
