/*
 * Shows the vendor orders of one school store sale. onCreate reads the sale id and kit flag from
 * the intent and starts OrderItemsTask only when a network is connected. The task fetches the
 * sale's items over SOAP on a worker thread. Back on the main thread it parses the JSON into
 * VendorOrder, ItemCategory and VendorItem objects, fills the list through OrderItemsAdapter and
 * shows the sum of the order totals. A missing result raises an alert whose only button goes to
 * MySchoolOrdersItemsCancelListener.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.school.app.model.ItemCategory;
import com.school.app.model.VendorItem;
import com.school.app.model.VendorOrder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.adapter.OrderItemsAdapter;
import app.listeners.MySchoolOrdersItemsCancelListener;
import app.listeners.SchoolApi;
import app.utils.LoadingDialog;

/**
 * The items of a paid school store order (the unpaid twin is MySchoolStoreOrdersItemsToPayActivity):
 * opened with the extras TransactionId, SchoolStoreSaleId, Date and IsKit.
 */
public class MySchoolStoreOrdersItemsActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;
    public ListView ordersList;
    public TextView noDataText, totalAmountText;
    /**
     * The sale whose items are requested; 0 when the extra is absent.
     */
    public int schoolStoreSaleId;
    /**
     * Not used here beyond being handed unchanged to OrderItemsAdapter.
     */
    public boolean isKit;
    /**
     * Cleared before each parse, so a repeated load does not append duplicate orders.
     */
    public ArrayList<VendorOrder> vendorOrders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_order_items);
        Bundle extras = getIntent().getExtras();
        schoolStoreSaleId = extras.getInt("SchoolStoreSaleId", 0);
        isKit = extras.getBoolean("IsKit", false);
        getSupportActionBar().setTitle("Order Items");
        // Joins the transaction id and the date with two spaces; each falls back to an empty
        // string when missing.
        getSupportActionBar().setSubtitle(extras.getString("TransactionId", "") + "  " + extras.getString("Date", ""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        ordersList = findViewById(R.id.lst_orders);
        noDataText = findViewById(R.id.txv_no_data);
        totalAmountText = findViewById(R.id.txv_amount);
        // Hidden until a result is parsed, so the empty-state text never flashes during loading.
        noDataText.setVisibility(View.GONE);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline only a toast appears and the task never runs, so the list stays empty and
        // the no-data text stays hidden.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            new OrderItemsTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Loads the sale's vendor orders with their categories and items, as the to-pay screen does. */
    public class OrderItemsTask extends AsyncTask<String, String, String> {
        /**
         * Written by doInBackground on the worker thread and read by onPostExecute on the main
         * thread. AsyncTask runs those two calls in that order, so no locking is needed.
         */
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // The result string is always null; the outcome travels through the response field
            // instead.
            response = SchoolApi.getSchoolStoreOrderItems(getApplicationContext(), schoolStoreSaleId);
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A null response and a missing result property are both reported as a network
            // failure. The dialog cannot be dismissed by tapping outside it, only through its
            // button.
            if (response == null || response.getProperty("GET_SchoolStoreOrderItemsResult") == null) {
                new AlertDialog.Builder(MySchoolStoreOrdersItemsActivity.this)
                        .setMessage("A network error occurred while communicating with the server. Please try again!!")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new MySchoolOrdersItemsCancelListener(MySchoolStoreOrdersItemsActivity.this))
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                return;
            }
            try {
                // The expected shape is an array of orders, each with a "venderCats" array of
                // categories, each with a "venderitems" array of items. A missing key or wrong
                // type throws a JSONException into the catch, so no adapter is set and only a
                // toast appears.
                JSONArray orders = new JSONArray(response.getProperty("GET_SchoolStoreOrderItemsResult").toString());
                vendorOrders.clear();
                double total = 0;
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject orderJson = orders.getJSONObject(i);
                    VendorOrder order = new VendorOrder();
                    order.setVendorName(orderJson.getString("VendorName"));
                    order.setSchoolStoreSaleId(orderJson.getInt("SchoolStoreSaleID"));
                    order.setTotalSaleAmount(orderJson.getDouble("TotalSaleAmount"));
                    ArrayList<ItemCategory> categories = new ArrayList<>();
                    JSONArray categoriesJson = orderJson.getJSONArray("venderCats");
                    for (int j = 0; j < categoriesJson.length(); j++) {
                        JSONObject categoryJson = categoriesJson.getJSONObject(j);
                        ItemCategory category = new ItemCategory();
                        category.setCategoryName(categoryJson.getString("SchoolStoreCategoryName"));
                        ArrayList<VendorItem> items = new ArrayList<>();
                        JSONArray itemsJson = categoryJson.getJSONArray("venderitems");
                        for (int k = 0; k < itemsJson.length(); k++) {
                            JSONObject itemJson = itemsJson.getJSONObject(k);
                            VendorItem item = new VendorItem();
                            item.setItemName(itemJson.getString("ItemName"));
                            item.setSize(itemJson.getString("Size"));
                            item.setSaleQuantity(itemJson.getInt("SaleQuantity"));
                            item.setSalePrice(itemJson.getDouble("SalePrice"));
                            items.add(item);
                        }
                        category.setItems(items);
                        categories.add(category);
                    }
                    order.setCategories(categories);
                    vendorOrders.add(order);
                    // The total sums the server's TotalSaleAmount for each order and is not
                    // recomputed from item prices. For example, orders of 120.5 and 79.5 give
                    // 200.0.
                    total += order.getTotalSaleAmount();
                }
                // "##.##" keeps at most two fraction digits and drops trailing zeros, without
                // capping the integer digits: 200.0 shows as "Rs.200" and 1234.5 as "Rs.1234.5".
                totalAmountText.setText("Rs." + new DecimalFormat("##.##").format(total));
                ordersList.setAdapter(new OrderItemsAdapter(getApplicationContext(), MySchoolStoreOrdersItemsActivity.this, vendorOrders, isKit));
                // An empty JSON array gives zero orders, so the no-data text is shown over an
                // empty list.
                noDataText.setVisibility(vendorOrders.size() > 0 ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                // The catch also covers the adapter and view updates above, not only the JSON
                // parsing.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
