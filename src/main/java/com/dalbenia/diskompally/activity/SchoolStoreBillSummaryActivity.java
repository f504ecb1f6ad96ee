/*
 * Shows a billing summary for school-store items passed in through the intent, lets the user
 * choose a payment mode and delivery address, and submits the order as a cash order through a SOAP
 * call. onCreate reads the user, organisation, branch, enrollment and academic ids from shared
 * preferences plus the selected items, and then setUpViews builds the items JSON and the totals.
 * Those fields, together with deliverySourceId, assignedLevelId and the address id extraId, are
 * later read by SubmitOrderTask, which is started through checkNetworkAndSubmit. A pay-online
 * success opens the order details screen, while other successes show the server's message in a
 * dialog. The static forwarders let listener and task classes that hold only an activity reference
 * call into it.
 */
package com.dalbenia.diskompally.activity;
import app.listeners.SchoolApi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.SelectedItemsAdapter;
import app.db.SchoolDatabaseHelper;
import app.listeners.BillDeliveryAddressListener;
import app.listeners.BillPaymentModeListener;
import app.listeners.BillPlaceOrderListener;
import app.listeners.BillSummaryCancelListener;
import app.listeners.BillSummaryRetryListener;
import app.listeners.BillSummaryToggleListener;
import app.model.Address;
import app.model.ItemOption;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;
import com.dalbenia.diskompally.utils.NonScrollListView;
import com.google.gson.Gson;

import org.ksoap2.serialization.SoapObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolStoreBillSummaryActivity extends AppCompatActivity {

	public TextView nameView,itemsHeadingView, addressHeadingView, addressTitleView, nearestLocalityView, addressView,
	cityView, mobileView, placeOrderView;
	public ArrayList<SchoolStoreItemsModelClass> selectedItems = new ArrayList<>();
	public Typeface typeface;
	public NonScrollListView selectedItemsList;
	public int academicYearId, academicClassId;
	public RadioButton payOnlineRadio;
	public boolean isKit;
	public LinearLayout addressDetailsLayout;
	public RelativeLayout deliveryAddressLayout;
	public ConnectivityManager connectivityManager;
	public LoadingDialog loadingDialog;
	public int itemGroupId = 0;
	public String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0";
	public double actualAmount = 0.0d, totalGstAmount = 0.0d;
	public int deliverySourceId;
	public int assignedLevelId;
	public int extraId;
	public SchoolDatabaseHelper dbHelper;
	public ImageView showItemsIcon, editAddressIcon;
	public JSONArray itemsJson = null;
	public boolean orderInProgress = false;
	public ArrayList<Address> cartItems = new ArrayList<>();

    /**
     * Static forwarders to instance members, used by code that holds only an activity reference.
     */
    public static void checkNetworkAndSubmitFromTask(SchoolStoreBillSummaryActivity activity) {
        activity.checkNetworkAndSubmit();
    }

    public static void showErrorMessage(SchoolStoreBillSummaryActivity activity, String msg){
        activity.showMessageDialog(msg);
    }

    public static void openOrderDetails(SchoolStoreBillSummaryActivity activity, int saleId, String transactionId, String date){
        activity.openOrderDetailsScreen(saleId, transactionId, date);
    }

    public static LoadingDialog getLoadingDialog(SchoolStoreBillSummaryActivity activity){
        return activity.loadingDialog;
    }

	/**
	 * Any open item-category screens are finished first, then the order details screen starts and
	 * this screen finishes, so back navigation skips all of them.
	 */
	public final void openOrderDetailsScreen(int saleId, String transactionId, String date) {
		if(SchoolStoreIndividualItemCatsActivity.activity != null) SchoolStoreIndividualItemCatsActivity.activity.finish();
		if(SchoolStoreKitCatWiseItemsActivity.currentActivity != null) SchoolStoreKitCatWiseItemsActivity.currentActivity.finish();
		Intent intent = new Intent(getApplicationContext(), MySchoolStoreOrdersItemsToPayActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("TransactionId", transactionId);
		intent.putExtra("SchoolStoreSaleId", saleId);
		intent.putExtra("Date", date);
		intent.putExtra("IsKit", isKit);
		startActivity(intent);
		finish();
	}

    /**
     * The dialog can't be cancelled, so only its positive button, handled by
     * BillSummaryCancelListener, closes it.
     */
    public final void showMessageDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new BillSummaryCancelListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_store_bill_summary);
		dbHelper = new SchoolDatabaseHelper(this);
		typeface=Typeface.createFromAsset(getAssets(),"Calibri.ttf");
		getSupportActionBar().setTitle("Billing Summary");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		SharedPreferences prefs = getSharedPreferences("", Context.MODE_PRIVATE);
		userId = prefs.getString("UseridKey", userId);
		organizationId = prefs.getString("orgnizationIdKey", organizationId);
		branchId = prefs.getString("BranchIdKey", branchId);
		studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
		// The academic ids are stored as ints, while the other ids are strings that the tasks
		// parse with Integer.parseInt.
		academicYearId = prefs.getInt("AcademicYearId", academicYearId);
		academicClassId = prefs.getInt("AcademicClassId", academicClassId);
		loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
		// The extras must be present and must carry the SelectedItems list; setUpViews iterates it
		// without a null check.
		Bundle gotBasket = getIntent().getExtras();
		selectedItems = gotBasket.getParcelableArrayList("SelectedItems");
		isKit = gotBasket.getBoolean("IsKit", false);
		setUpViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The address list's "Deliver here" returns result 200 with the chosen address id: the order
	 * is placed for that address, and the address block shows it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, other result codes and null data are ignored, so extraId keeps its
		// previous value.
		if (requestCode == 100 && resultCode == 200 && data != null) {
			// extraId is used both by AddressTask, to pick which address to show, and by the order
			// submit as the delivery address. It stays 0 until an address is chosen.
			extraId = data.getIntExtra("addressId", 0);
			if (ViewUtils.isNetworkAvailable(this)) {
				new AddressTask().execute();
			} else {
				Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public final void setUpViews() {
		selectedItemsList = findViewById(R.id.lst_selected_items);
		TextView totalQuantityView = findViewById(R.id.txv_total_quantity);
		TextView actualAmountView = findViewById(R.id.txv_actual_amount);
		TextView gstAmountView = findViewById(R.id.txv_gst_amount);
		TextView netAmountView = findViewById(R.id.txv_net_amount);
		TextView amountPayableView = findViewById(R.id.txv_amount_payable);
		placeOrderView = findViewById(R.id.txv_place_order);
		RadioGroup paymentMode = findViewById(R.id.rgp_payment_mode);
		RadioButton cashButton = findViewById(R.id.rbtn_cash);
		payOnlineRadio = findViewById(R.id.rbtn_pay_online);
		addressHeadingView = findViewById(R.id.txv_address_heading);
		addressTitleView = findViewById(R.id.txv_address_title);
		nearestLocalityView = findViewById(R.id.txv_nearest_locality);
		addressView = findViewById(R.id.txv_address);
		cityView = findViewById(R.id.txv_city);
		nameView = findViewById(R.id.txv_name);
		mobileView = findViewById(R.id.txv_mobileno);
		itemsHeadingView = findViewById(R.id.txv_items_heading);
		showItemsIcon = findViewById(R.id.img_show_items);
		showItemsIcon.setOnClickListener(new BillSummaryToggleListener(this));
		addressDetailsLayout = findViewById(R.id.ll_address_details);
		// The address block stays hidden until AddressTask finds the chosen address.
		addressDetailsLayout.setVisibility(View.GONE);
		editAddressIcon = findViewById(R.id.img_edit_address);
		deliveryAddressLayout = findViewById(R.id.rl_delivery_address);
		deliveryAddressLayout.setOnClickListener(new BillDeliveryAddressListener(this));
		addressHeadingView.setTypeface(typeface, Typeface.BOLD);
		addressTitleView.setTypeface(typeface);
		nearestLocalityView.setTypeface(typeface);
		addressView.setTypeface(typeface);
		cityView.setTypeface(typeface);
		nameView.setTypeface(typeface);
		mobileView.setTypeface(typeface);
		itemsHeadingView.setTypeface(typeface, Typeface.BOLD);
		totalQuantityView.setTypeface(typeface);
		actualAmountView.setTypeface(typeface);
		gstAmountView.setTypeface(typeface);
		netAmountView.setTypeface(typeface);
		amountPayableView.setTypeface(typeface);
		// The totals are reset so the loop below always sums from zero.
		int quantity = 0;
		totalGstAmount = 0.0d;
		actualAmount = 0.0d;
		try {
            itemsJson = new JSONArray();
            for (SchoolStoreItemsModelClass items : selectedItems){
                JSONObject item = new JSONObject();
                // An item id of 0 falls back to the first size option's item id, or to 0 when the
                // item has no size options.
                if (items.getSchoolStoreItemId() == 0) {
                    if (items.getItemSizes().size() <= 0) {
                        item.put("SchoolStoreItemID", 0);
                    } else {
                        item.put("SchoolStoreItemID", ((ItemOption) items.getItemSizes().get(0)).getItemId());
                    }
                } else {
                    item.put("SchoolStoreItemID", items.getSchoolStoreItemId());
                }
                item.put("SaleQuantity", items.getSaleQuantity());
                item.put("SalePrice", String.valueOf(items.getSalePrice()));
                item.put("SaleTotal", String.valueOf(items.getSaleTotal()));
                item.put("ItemDeliverySourceID", items.getItemDeliverySourceId());
                item.put("IsKit", items.getIsKit());
                item.put("SchoolStoreItemGroupID", items.getSchoolStoreItemGroupId());
                item.put("AssignedLeval", items.getAssignedLevel());
                // GST is added for every item, whether or not its tax is included. For example, an
                // included item with total 118 and tax 18 plus an excluded item with total 100 and
                // tax 5 gives actualAmount (118-18)+100 = 200 and totalGstAmount 23.
                totalGstAmount = totalGstAmount + items.getTaxAmount();
                quantity = quantity + items.getSaleQuantity();
                // Tax is already part of the sale total, so it is taken out of the actual amount
                if(items.getTaxIncluded() == 1) {
                    actualAmount = (actualAmount + items.getSaleTotal()) - items.getTaxAmount();
                    // Items with tax included send zero for all tax fields, because their tax is
                    // already inside SaleTotal.
                    item.put("TaxPercentage", String.valueOf(0));
                    item.put("TaxAmount", String.valueOf(0));
                    item.put("CGSTPercentage", String.valueOf(0));
                    item.put("SGSTPercentage", String.valueOf(0));
                    item.put("CGSTAmount", String.valueOf(0));
                    item.put("SGSTAmount", String.valueOf(0));
                } else {
                    actualAmount = actualAmount + items.getSaleTotal();
                    item.put("TaxPercentage", String.valueOf(items.getTaxPercentage()));
                    item.put("TaxAmount", String.valueOf(items.getTaxAmount()));
                    // CGST and SGST each get half of the tax, so 18% and 36.0 become 9.0% and 18.0
                    // for each.
                    item.put("CGSTPercentage", String.valueOf(items.getTaxPercentage() / 2.0));
                    item.put("SGSTPercentage", String.valueOf(items.getTaxPercentage() / 2.0));
                    item.put("CGSTAmount", String.valueOf(items.getTaxAmount() / 2.0));
                    item.put("SGSTAmount", String.valueOf(items.getTaxAmount() / 2.0));
                }
                itemsJson.put(item);
                // These are overwritten on each pass, so the submit uses the last item's values.
                // An empty list leaves them at 0.
                deliverySourceId = items.getDeliverySourceId();
                assignedLevelId = items.getAssignedLevelId();
            }
		} catch (JSONException e) {
			e.printStackTrace();
        }
		SelectedItemsAdapter adapter = new SelectedItemsAdapter(this, this, selectedItems, isKit);
		selectedItemsList.setAdapter(adapter);
		// Shows the count of distinct items over the total quantity; three items with quantities
		// 1, 2 and 2 show "3/5".
		totalQuantityView.setText(selectedItems.size() + "/" + quantity);
		// The "##.##" pattern shows at most two decimals and drops trailing zeros, so 223.50 is
		// shown as "223.5".
		actualAmountView.setText("Rs." + new DecimalFormat("##.##").format(actualAmount));
		gstAmountView.setText("Rs." + new DecimalFormat("##.##").format(totalGstAmount));
		netAmountView.setText("Rs." + new DecimalFormat("##.##").format(actualAmount + totalGstAmount));
		// The payable amount is rounded to a whole number, for example 223.5 becomes 224. The same
		// rounded value is sent with the order.
		amountPayableView.setText("Rs." + Math.round(actualAmount + totalGstAmount));
		paymentMode.setOnCheckedChangeListener(new BillPaymentModeListener(this, cashButton));
		// The listener is registered before this call, so it also receives this initial selection.
		payOnlineRadio.setChecked(true);
		placeOrderView.setOnClickListener(new BillPlaceOrderListener(this));
		// The item list starts collapsed, with the plus icon shown to expand it.
		itemsHeadingView.setVisibility(View.GONE);
		selectedItemsList.setVisibility(View.GONE);
		showItemsIcon.setImageResource(R.drawable.plus_cart);
	}

	public final void checkNetworkAndSubmit() {
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The order is submitted only when there is an active network that is both available and
		// connected; otherwise only a toast is shown.
		if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			new SubmitOrderTask().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Loads the student's saved addresses into cartItems and shows the chosen one (extraId) in the
	 * address block.
	 */
	public class AddressTask extends AsyncTask<String, String, String> {

		/**
		 * This stays null if the call throws, and onPostExecute then fails inside its try and
		 * shows the generic error.
		 */
		public SoapObject response;

		@Override
		public void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				response = SchoolApi.getSchoolStoreStudentAddress(getApplicationContext(), Integer.parseInt(studentEnrollmentId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			try {
				// The list is cleared first so that choosing an address again doesn't duplicate
				// entries.
				cartItems.clear();
				// The result property holds a JSON array string that Gson maps to Address objects.
				Collections.addAll(cartItems, new Gson().fromJson(response.getProperty("GET_SchoolStoreStudentAddressResult").toString(), Address[].class));
				// If no address matches extraId, the address block keeps whatever it showed
				// before.
				for (Address address : cartItems) {
					if (address.getAddressId() == extraId) {
						ViewUtils.setText(addressTitleView, address.getAddressTitle());
						ViewUtils.setText(nearestLocalityView, address.getNearestLocality());
						ViewUtils.setText(addressView, address.getAddress1() + ", " + address.getAddress2());
						ViewUtils.setText(cityView, address.getCity() + ", " + address.getPinCode());
						ViewUtils.setText(nameView, address.getFirstName() + " " + address.getLastName());
						ViewUtils.setText(mobileView, " - " + address.getMobileNo());
						addressDetailsLayout.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ViewUtils.showError(SchoolStoreBillSummaryActivity.this);
			}
		}
	}

	public class SubmitOrderTask extends AsyncTask<String, String, String> {

		public SoapObject response;
		public SchoolStoreBillSummaryActivity activity = SchoolStoreBillSummaryActivity.this;

		@Override
		public void onPreExecute() {
            SchoolStoreBillSummaryActivity.getLoadingDialog(SchoolStoreBillSummaryActivity.this).show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// The amount sent is the same rounded total shown as payable. extraId is the
				// chosen address id, or 0 if none was chosen.
				response = SchoolApi.saveCashOrderSchoolStoreItems(getApplicationContext(), Integer.parseInt(organizationId), Integer.parseInt(userId), Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), academicClassId, academicYearId, academicYearId, itemsJson.toString(), Math.round(actualAmount + totalGstAmount), "", "", deliverySourceId, assignedLevelId, itemGroupId, extraId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			if (SchoolStoreBillSummaryActivity.getLoadingDialog(SchoolStoreBillSummaryActivity.this) != null && SchoolStoreBillSummaryActivity.getLoadingDialog(SchoolStoreBillSummaryActivity.this).isShowing()) {
                SchoolStoreBillSummaryActivity.getLoadingDialog(SchoolStoreBillSummaryActivity.this).dismiss();
			}
			try {
				// A null response, from an exception or a missing reply, leads to the network
				// error dialog.
				if (response != null) {
					if (response.getProperty("Save_CashOrderSchoolStoreItemsResult") != null) {
						String output = response.getProperty("Save_CashOrderSchoolStoreItemsResult").toString();
						// An output of "0", or a status other than 1, leaves the screen unchanged
						// with no message.
						if (!output.equalsIgnoreCase("0")) {
							// The output must be a JSON object with all five keys; a missing key
							// throws JSONException, which is caught below and shown as a toast.
							JSONObject obj = new JSONObject(output);
							int status = obj.getInt("status");
							int saleId = obj.getInt("SchoolStoreSaleId");
							String msg = obj.getString("message");
							String date = obj.getString("Date");
							String transactionId = obj.getString("MCBTransactionID");
							if (status == 1) {
								// The payment radio is read at reply time: pay online opens the
								// order details, and cash shows the server message with a button
								// that receives the sale details.
								if (payOnlineRadio.isChecked()) {
                                    SchoolStoreBillSummaryActivity.openOrderDetails(SchoolStoreBillSummaryActivity.this, saleId, transactionId, date);
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(SchoolStoreBillSummaryActivity.this);
									builder.setMessage(msg);
									builder.setCancelable(false);
									builder.setPositiveButton(android.R.string.yes, new BillSummaryRetryListener(this, saleId, transactionId, date));
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.show();
								}
							}
						}
					}
				} else {
                    SchoolStoreBillSummaryActivity.showErrorMessage(SchoolStoreBillSummaryActivity.this, "A network error occurred while communicating with the server. Please try again!!");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
			}
		}
	}	
}
