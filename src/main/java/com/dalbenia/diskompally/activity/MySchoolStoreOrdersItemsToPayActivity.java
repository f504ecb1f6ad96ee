/*
 * Shows the items of one school-store sale that are waiting for payment, grouped by vendor and
 * category, and lets the user pick a delivery source and address before handing a payment list to
 * SelectPaymentGateWayActivity. onCreate reads the sale id and kit flag from the Intent, initViews
 * loads stored user ids, wires the listeners and requests delivery sources, and onResume requests
 * the order items each time the screen returns. Each network step is an AsyncTask that shows the
 * shared loading dialog, calls SchoolApi off the UI thread, then parses the SOAP result on the UI
 * thread into activity fields such as vendorOrders, orderTotal, deliverySources and addressId.
 * submitPayment saves the address details and then builds the payment entries from whatever
 * vendorOrders and schoolStorePaymentId the last order load left behind.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import app.listeners.ToPayDeliveryAddressListener;
import app.listeners.AddDeliveryAddressClickListener;
import app.listeners.ItemsToPaySelectionListener;
import app.listeners.ItemsToPayCheckoutListener;
import app.listeners.ItemsToPayCloseListener;
import app.listeners.AddressLoader;
import app.listeners.PayItemLoader;
import app.listeners.SchoolApi;
import app.adapter.OrderItemsAdapter;
import app.db.SchoolDatabaseHelper;
import app.model.DeliverySource;
import com.school.app.model.VendorItem;
import com.school.app.model.ItemCategory;
import com.school.app.model.VendorOrder;
import app.model.Address;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.utils.NonScrollListView;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySchoolStoreOrdersItemsToPayActivity extends AppCompatActivity
{
	/**
	 * One dialog is shared by all four tasks: each task shows it in onPreExecute and dismisses it
	 * at the start of onPostExecute.
	 */
	public LoadingDialog loadingDialog;

	public ScrollView scrollView;
	public Spinner deliverySpinner;
    public TextView noDataText,payNowText,totalAmountText;
	public LinearLayout addressDetailsLayout;
	public NonScrollListView ordersList;
	public RelativeLayout deliveryAddressLayout;
	public ImageView addAddressButton,editAddressButton;
	public TextView addressHeadingText,addressTitleText,nearestLocalityText,addressText,cityText,nameText,mobileNoText;
	/**
	 * The ids start as "0" and are replaced from SharedPreferences in initViews. organizationId
	 * and enrollmentId are later passed through Integer.parseInt inside doInBackground, so a
	 * non-numeric stored value is caught there and leaves the task's response null.
	 */
	public String transactionId = "",orderDate = "",userId = "0",organizationId = "0",branchId = "0",enrollmentId = "0";
    /**
     * Static and overwritten in every onCreate, so it refers to the most recently created instance
     * of this screen.
     */
    public static Activity currentActivity;
	public CardView deliveryAddressCard;
	public SchoolDatabaseHelper databaseHelper;
	/**
	 * Starts empty and is not assigned in this class; onActivityResult only reacts while it
	 * contains "home".
	 */
	public String selectedDeliverySource = "";
    /**
     * orderTotal is the sum of every vendor's TotalSaleAmount and is reset on each order load.
     * deliveryCharge starts at 0.0 and is added both to the displayed total and to the first
     * vendor's paid amount.
     */
    public double orderTotal = 0.00,deliveryCharge;
    public boolean isKit;

	public ConnectivityManager connectivityManager;
	public Typeface typeface;

	/**
	 * addressId is the address sent with the payment, with 0 meaning none chosen.
	 * schoolStorePaymentId is overwritten for each parsed vendor order, so it keeps the last one's
	 * value. paymentModeId is not assigned in this class and stays 0 here.
	 */
	public int addressId,schoolStoreSaleId,schoolStorePaymentId,paymentModeId;

    /**
     * Rebuilt from scratch by every OrderItemsTask; SubmitPaymentTask turns it into one payment
     * entry per element, in list order.
     */
    public ArrayList<VendorOrder> vendorOrders = new ArrayList<>();
    /**
     * Replaced by a new list object on each delivery-source load, with a placeholder inserted at
     * index 0.
     */
    public ArrayList<DeliverySource> deliverySources = new ArrayList<>();
	public ArrayList<Address> studentAddresses = new ArrayList<>();

    /**
     * With home delivery selected, a result for request code 100 with result code 200 and data
     * replaces addressId from the "addressId" extra, using 0 if the extra is absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        super.onActivityResult(requestCode, resultCode, data);

		// the delivery address is only used for home delivery
		if (selectedDeliverySource != null && selectedDeliverySource.length() > 0 && selectedDeliverySource.contains("home"))
        {
            if (requestCode == 100)
			{
                if(resultCode == 200)
				{
                    if(data != null)
					{
						addressId = data.getIntExtra("addressId",0);
					}
                }
            }

			// Runs for any request or result code while home delivery is selected, so the address
			// card refreshes even when no new address was picked; addressId then decides which
			// address is shown.
			fetchStudentAddress();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_school_store_order_items_to_pay);

        currentActivity = this;

		getSupportActionBar().setTitle("Order Items");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

        databaseHelper = new SchoolDatabaseHelper(this);

		// getExtras returns null when the starting Intent carries no extras, and the next line
		// would then throw, so callers must always pass extras.
		Bundle extras = getIntent().getExtras();
		transactionId = extras.getString("TransactionId", "");
		orderDate = extras.getString("Date", "");
        // Defaults to 0 when missing; this id is what OrderItemsTask and SubmitPaymentTask send to
        // the server.
        schoolStoreSaleId = extras.getInt("SchoolStoreSaleId", 0);
		isKit = extras.getBoolean("IsKit", false);

        getSupportActionBar().setSubtitle(transactionId);

		// Must be loaded before initViews, which applies this typeface to the address text views.
		typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// Treats the action bar's up button exactly like the back key.
		if (id == android.R.id.home)
		{
			onBackPressed();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();

        // Runs on the first resume after onCreate and again after returning from any other screen,
        // such as the payment gateway, so items and totals are re-read from the server each time.
        fetchOrderItems();
    }

	/**
	 * Fallback used when the server has no saved address: it hides every address row, then fills
	 * only the address, name and mobile rows from the local profile database. The title, locality
	 * and city rows stay hidden.
	 */
	public final void loadParentDetails()
	{
		addressTitleText.setVisibility(View.GONE);
		nearestLocalityText.setVisibility(View.GONE);
		nameText.setVisibility(View.GONE);
		mobileNoText.setVisibility(View.GONE);
		addressText.setVisibility(View.GONE);
		cityText.setVisibility(View.GONE);

		// The query is keyed by userId and enrollmentId as read from preferences. The loop visits
		// every row, so with several rows the last one's values are the ones left on screen.
		Cursor cursor = databaseHelper.queryProfile(userId, enrollmentId);
		String parentAddress,name,mobileNo,motherName,fatherPhone,motherPhone;

		if (cursor.getCount() != 0)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					parentAddress = cursor.getString(cursor.getColumnIndex("Parent_address"));
					name = cursor.getString(cursor.getColumnIndex("Father_name"));
					motherName = cursor.getString(cursor.getColumnIndex("Mother_name"));
					fatherPhone = cursor.getString(cursor.getColumnIndex("Father_phone"));
					motherPhone = cursor.getString(cursor.getColumnIndex("Mother_phone"));
					// The father's phone is tried first and replaced by the mother's phone only
					// when it is null, empty or the literal text "null".
					mobileNo = fatherPhone;

					// The literal text "null" is treated like a missing value, the same test used
					// for every displayed field in this class.
					if (parentAddress != null && parentAddress.length() > 0 && !parentAddress.equalsIgnoreCase("null"))
					{
						addressText.setVisibility(View.VISIBLE);
						addressText.setText(parentAddress);
					} else {
						addressText.setVisibility(View.GONE);
					}

					// fall back to the mother's details when the father's are missing
					if (name == null || name.length() <= 0 || name.equalsIgnoreCase("null")) {
						name = motherName;
					}

					if (name != null && name.length() > 0 && !name.equalsIgnoreCase("null")) {
						nameText.setVisibility(View.VISIBLE);
						nameText.setText(name);
					} else {
						nameText.setVisibility(View.GONE);
					}

					if (mobileNo == null || mobileNo.length() <= 0 || mobileNo.equalsIgnoreCase("null")) {
						mobileNo = motherPhone;
					}

					if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) {
						mobileNoText.setVisibility(View.VISIBLE);
						mobileNoText.setText(" - " + mobileNo);
					} else {
						mobileNoText.setVisibility(View.GONE);
					}

					// Shown only when at least one row exists; with an empty cursor the layout
					// keeps whatever visibility it had before.
					addressDetailsLayout.setVisibility(View.VISIBLE);
				}
				while (cursor.moveToNext());
			}
		}

		// Closed on both the empty and the non-empty path.
		cursor.close();
	}

    public final void fetchStudentAddress()
	{
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		// The network check only decides whether to start the task; offline, the user gets a toast
		// and the address views keep their current content.
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
		{
			new StudentAddressTask().execute();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
		}
	}

	public final void fetchDeliverySources()
	{
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
		{
			new DeliverySourcesTask().execute();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	public final void fetchOrderItems()
	{
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
		{
			// Each call creates a new task because an AsyncTask instance can run only once.
			new OrderItemsTask().execute();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	public final void initViews()
    {
		SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);

		// Each stored value is read with the field's current value as its default, so missing keys
		// leave the ids at "0".
		userId = preferences.getString("UseridKey",userId);
		organizationId = preferences.getString("orgnizationIdKey",organizationId);
		branchId = preferences.getString("BranchIdKey",branchId);
		enrollmentId = preferences.getString("studentEnrollmentIdKey",enrollmentId);

		loadingDialog = new LoadingDialog(MySchoolStoreOrdersItemsToPayActivity.this,R.drawable.spinner_loading_imag);

		scrollView = (ScrollView)findViewById(R.id.scrl);
		deliverySpinner = (Spinner)findViewById(R.id.spn_delivery_sources);
        noDataText = (TextView)findViewById(R.id.txv_no_data);
		payNowText = (TextView)findViewById(R.id.txv_pay_now);
        totalAmountText = (TextView)findViewById(R.id.txv_amount);
		ordersList = (NonScrollListView)findViewById(R.id.lst_orders);

		ordersList.setDividerHeight(0);

		// Both the list area and the no-data text start hidden, and OrderItemsTask decides which
		// one to show once the items arrive.
		noDataText.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);

		addressHeadingText = (TextView)findViewById(R.id.txv_address_heading);
		addressTitleText = (TextView)findViewById(R.id.txv_address_title);
		nearestLocalityText = (TextView)findViewById(R.id.txv_nearest_locality);
		addressText = (TextView)findViewById(R.id.txv_address);
		cityText = (TextView)findViewById(R.id.txv_city);
		nameText = (TextView)findViewById(R.id.txv_name);
		mobileNoText = (TextView)findViewById(R.id.txv_mobileno);

		addressHeadingText.setTypeface(typeface, Typeface.BOLD);

		addressTitleText.setTypeface(typeface);
		nearestLocalityText.setTypeface(typeface);
		addressText.setTypeface(typeface);
		cityText.setTypeface(typeface);
		nameText.setTypeface(typeface);
		mobileNoText.setTypeface(typeface);

		deliveryAddressCard = (CardView) findViewById(R.id.cv_delivery_address);
		// Hidden here and not made visible anywhere in this class.
		deliveryAddressCard.setVisibility(View.GONE);

		addressDetailsLayout = (LinearLayout)findViewById(R.id.ll_address_details);
		addressDetailsLayout.setVisibility(View.GONE);

		addAddressButton = (ImageView)findViewById(R.id.img_add_address);
		editAddressButton = (ImageView)findViewById(R.id.img_edit_address);
		deliveryAddressLayout = (RelativeLayout)findViewById(R.id.rl_delivery_address);

		// Every listener receives this activity, so they can reach its public fields and methods
		// such as submitPayment and fetchStudentAddress.
		addAddressButton.setOnClickListener(new ToPayDeliveryAddressListener(MySchoolStoreOrdersItemsToPayActivity.this));
		editAddressButton.setOnClickListener(new AddDeliveryAddressClickListener(MySchoolStoreOrdersItemsToPayActivity.this));
		deliverySpinner.setOnItemSelectedListener(new ItemsToPaySelectionListener(MySchoolStoreOrdersItemsToPayActivity.this));
		payNowText.setOnClickListener(new ItemsToPayCheckoutListener(MySchoolStoreOrdersItemsToPayActivity.this));

		// Delivery sources are loaded once per onCreate, while order items are loaded on every
		// onResume.
		fetchDeliverySources();
    }

	public class OrderItemsTask extends AsyncTask<String, String, String>
	{
		/**
		 * Written on the background thread and read in onPostExecute; it stays null when the call
		 * throws.
		 */
		public SoapObject response;

		@Override
		public void onPreExecute()
		{
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params)
		{
			try
			{
				// Any exception here is only logged, leaving response null, and onPostExecute then
				// shows the network error dialog.
				response = SchoolApi.getSchoolStoreOrderItems(getApplicationContext(), schoolStoreSaleId);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result)
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}

			try
			{
				if (response != null)
				{
					if (response.getProperty("GET_SchoolStoreOrderItemsResult") != null)
					{
						String responseString = response.getProperty("GET_SchoolStoreOrderItemsResult").toString();
						JSONObject jsonObject;
						// Cleared before parsing so that a reload on resume does not append
						// duplicates to the list.
						vendorOrders.clear();

						JSONArray jsonArray = new JSONArray(responseString);

                        orderTotal = 0;
                        
						for(int i = 0; i < jsonArray.length(); i++)
						{
							jsonObject = jsonArray.getJSONObject(i);

                            // Overwritten for each vendor order, so after the loop it holds the
                            // last order's payment id, which SubmitPaymentTask sends.
                            schoolStorePaymentId = jsonObject.getInt("SchoolStorePaymentID");

							VendorOrder vendorOrder = new VendorOrder();
							vendorOrder.setVendorName(jsonObject.getString("VendorName"));
							vendorOrder.setVendorId(jsonObject.getInt("VendorID"));
                            vendorOrder.setSchoolStoreSaleId(jsonObject.getInt("SchoolStoreSaleID"));
                            vendorOrder.setSchoolStorePaymentId(jsonObject.getInt("SchoolStorePaymentID"));
                            vendorOrder.setTotalSaleAmount(jsonObject.getDouble("TotalSaleAmount"));
                            vendorOrder.setFeeAccountId(jsonObject.getInt("FeeAccountID"));
                            vendorOrder.setPaymentModeId(jsonObject.getInt("PaymentModeID"));
                            
							// categories - start
                            
							JSONArray categoryJsonArray = jsonObject.getJSONArray("venderCats");
							JSONObject categoryJsonObject;

							ItemCategory category;
							VendorItem item;

							ArrayList<ItemCategory> vendorCategories = new ArrayList<>();
							ArrayList<VendorItem> vendorItems;

							// The JSON nests as order, then venderCats, then venderitems. A
							// missing key throws JSONException, which the outer catch turns into a
							// toast, and vendorOrders keeps the orders parsed before the failure.
							for(int j = 0; j < categoryJsonArray.length(); j++)
							{
								categoryJsonObject = categoryJsonArray.getJSONObject(j);

								String categoryName = categoryJsonObject.getString("SchoolStoreCategoryName");

								category = new ItemCategory();
								category.setCategoryId(categoryJsonObject.getInt("SchoolStoreCategoryID"));
								category.setCategoryName(categoryName);

								// items - start

								JSONArray itemsJsonArray = categoryJsonObject.getJSONArray("venderitems");
								JSONObject itemJsonObject;

								vendorItems = new ArrayList<>();

								for(int k = 0; k < itemsJsonArray.length(); k++)
								{
									itemJsonObject = itemsJsonArray.getJSONObject(k);

									item = new VendorItem();
									item.setItemName(itemJsonObject.getString("ItemName"));
									item.setColour(itemJsonObject.getString("Colour"));
									item.setSaleQuantity(itemJsonObject.getInt("SaleQuantity"));
									item.setGenderSpecific(itemJsonObject.getInt("IsGenderSpecific"));
									item.setSalePrice(itemJsonObject.getDouble("SalePrice"));
									item.setSize(itemJsonObject.getString("Size"));
									item.setItemCategoryName(itemJsonObject.getString("SchoolStoreItemCategoryName"));
									item.setImagePath(itemJsonObject.getString("ImagePath"));
									item.setItemDescription(itemJsonObject.getString("ItemDescription"));
									item.setLanguage(itemJsonObject.getBoolean("IsLanguage"));

									vendorItems.add(item);
								}

								category.setItems(vendorItems);

								// items - end

								vendorCategories.add(category);
							}

							vendorOrder.setCategories(vendorCategories);

							// categories - end

							vendorOrders.add(vendorOrder);

							// Example: two orders of 250.5 and 100 give an orderTotal of 350.5.
							orderTotal += vendorOrder.getTotalSaleAmount();
						}

						// DecimalFormat "##.##" keeps up to two decimals, drops trailing zeros and
						// does not limit integer digits: 350.5 plus a 0 charge shows "Rs.350.5",
						// and 1200.0 shows "Rs.1200".
						totalAmountText.setText("Rs." + new DecimalFormat("##.##").format(orderTotal + deliveryCharge));

						// A new adapter is built on every load, so the list always reflects the
						// freshly parsed vendorOrders and the isKit flag from the Intent.
						OrderItemsAdapter ordersAdapter = new OrderItemsAdapter(MySchoolStoreOrdersItemsToPayActivity.this.getApplicationContext(), MySchoolStoreOrdersItemsToPayActivity.this, vendorOrders, isKit);
						ordersList.setAdapter(ordersAdapter);

						// An empty JSON array shows the no-data text. If the result property
						// itself is null, nothing in this block runs and both views keep their
						// previous visibility.
						if (vendorOrders.size() > 0)
						{
							noDataText.setVisibility(View.GONE);
							scrollView.setVisibility(View.VISIBLE);
						}
						else
						{
							noDataText.setVisibility(View.VISIBLE);
							scrollView.setVisibility(View.GONE);
						}
					}
				}
				else
				{
					showMessageDialog("A network error occurred while communicating with the server. Please try again!!");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();

				Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
			}
		}
	}

	public class DeliverySourcesTask extends AsyncTask<String, String, String>
	{
		public SoapObject response;

		@Override
		public void onPreExecute()
		{
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params)
		{
			try
			{
				// organizationId comes from preferences; a parse failure is caught below and ends
				// as the network error dialog.
				response = SchoolApi.getSchoolStoreDeliverySources(getApplicationContext(), Integer.parseInt(organizationId));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result)
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}

			try
			{
				if (response != null)
				{
					if (response.getProperty("GET_SchoolStoreDeliverySourcesResult") != null)
					{
						String responseString = response.getProperty("GET_SchoolStoreDeliverySourcesResult").toString();

						deliverySources.clear();

						Gson gson = new Gson();
						// The Type supplied by PayItemLoader tells Gson what to build, and the
						// result is cast to ArrayList<DeliverySource>.
						Type type = new PayItemLoader(this).getType();
						// Assignment replaces the list object, so the clear above only empties the
						// previous list. If the JSON is the literal null, Gson returns null and
						// the add below throws, which the catch reports as a toast.
						deliverySources = (ArrayList<DeliverySource>) gson.fromJson(responseString, type);

						// placeholder entry shown first in the spinner
						DeliverySource deliverySource = new DeliverySource();
						deliverySource.setDeliverySourceName("Delivery At");
						deliverySource.setDeliverySourceId(-1);
						deliverySource.setDeliveryCharge(0.00);

						// Index 0 holds the placeholder with id -1 and a 0.00 charge, so every
						// real source is shifted down by one position in the spinner.
						deliverySources.add(0, deliverySource);

						// ArrayAdapter shows each DeliverySource through its toString, since the
						// items are not CharSequence.
						ArrayAdapter<DeliverySource> adapter = new ArrayAdapter<DeliverySource>(getApplicationContext(),R.layout.customlayout, deliverySources);
						deliverySpinner.setAdapter(adapter);
					}
				}
				else
				{
					showMessageDialog("A network error occurred while communicating with the server. Please try again!!");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();

				Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
			}
		}
	}

	public class SubmitPaymentTask extends AsyncTask<String, String, String>
	{
        public SoapObject response;

		@Override
		public void onPreExecute()
		{
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params)
		{
			try
			{
                // Sends the enrollment, sale, chosen addressId, the last parsed
                // schoolStorePaymentId, paymentModeId and deliveryCharge. All of them must be set
                // before submitPayment is called.
                response = SchoolApi.saveSchoolStoreOrderAddressDetails(getApplicationContext(), Integer.parseInt(enrollmentId), schoolStoreSaleId, addressId, schoolStorePaymentId, paymentModeId, deliveryCharge);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result)
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}

			try
			{
				if (response != null)
				{
					if (response.getProperty("SAVE_SchoolStoreOrderAddressDetailsResult") != null)
					{
						// The returned text is not inspected; only the presence of the property
						// decides whether the payment step continues.
						response.getProperty("SAVE_SchoolStoreOrderAddressDetailsResult").toString();

                        JSONArray aray = new JSONArray();
						JSONObject jsonObj;
                        double payingAmount = 0.00;

                        try
                        {
                            // Builds one payment object per vendor order. Example: orders of 200
                            // and 150 with a delivery charge of 40 give PaidAmount values of 240
                            // and 150, and payingAmount 390.
                            for(int i = 0; i < vendorOrders.size(); i++)
                            {
								VendorOrder order = vendorOrders.get(i);

								// A failure while building one entry is only logged and skips that
								// entry; the loop carries on with the remaining vendors.
								try
								{
									jsonObj = new JSONObject();

									jsonObj.put("FeeAccountID",order.getFeeAccountId());

									// the delivery charge is paid along with the first vendor's amount
									if(i == 0)
									{
										jsonObj.put("PaidAmount",order.getTotalSaleAmount() + deliveryCharge);
										payingAmount += (order.getTotalSaleAmount() + deliveryCharge);
									}
									else
									{
										jsonObj.put("PaidAmount",order.getTotalSaleAmount());
										payingAmount += order.getTotalSaleAmount();
									}

									// These fields are fixed for every entry, while
									// AssignFeeTypeID and FeeInstallmentID carry the order's sale
									// and payment ids.
									jsonObj.put("FineAmount",0);
									jsonObj.put("PaymentTypeID",12);
									jsonObj.put("AssignFeeTypeID",order.getSchoolStoreSaleId());
									jsonObj.put("FeeInstallmentID",order.getSchoolStorePaymentId());
									jsonObj.put("Quantity",0);
									jsonObj.put("IsGroupWise",0);
									jsonObj.put("StudentMiscFeeDetailsID",0);

									aray.put(jsonObj);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
                            }

                            // With an empty vendorOrders, the gateway screen still starts,
                            // receiving "[]" and a payingAmount of "0.0".
                            Intent intent = new Intent(getApplicationContext(),SelectPaymentGateWayActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("jsonarray",aray.toString());
                            // "array" is always sent as an empty JSON array; only "jsonarray"
                            // carries the vendor payments.
                            intent.putExtra("array","[]");
                            intent.putExtra("payingAmount",String.valueOf(payingAmount));
                            startActivity(intent);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                        }
					}
				}
				else
				{
					showMessageDialog("A network error occurred while communicating with the server. Please try again!!");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();

				Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
			}
		}
	}

	public class StudentAddressTask extends AsyncTask<String, String, String>
	{
		public SoapObject response;

		@Override
		public void onPreExecute()
		{
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params)
		{
			try
			{
				// Parses enrollmentId from preferences; a failure is caught and leaves response
				// null, which shows the error below.
				response = SchoolApi.getSchoolStoreStudentAddress(getApplicationContext(), Integer.parseInt(enrollmentId));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result)
		{
			if(loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}

			if(response != null)
			{
				try
				{
					if(response.getProperty("GET_SchoolStoreStudentAddressResult") != null)
					{
						String responseString = response.getProperty("GET_SchoolStoreStudentAddressResult").toString();

						// A response of exactly "0" leaves the addresses and all address views
						// unchanged.
						if(!responseString.equals("0"))
						{
							studentAddresses.clear();

							Gson gson = new Gson();
							Type type = new AddressLoader(this).getType();
							// The Type supplied by AddressLoader tells Gson what to build, and the
							// result is cast to ArrayList<Address>.
							studentAddresses = (ArrayList<Address>) gson.fromJson(responseString, type);

							if(studentAddresses.size() > 0)
							{
								// use the selected address if present, otherwise the first one
								int tempAddressId = 0;

								// tempAddressId starts at 0, so when addressId is 0 or matches no
								// entry, the first address is shown.
								for(int j=0; j<studentAddresses.size(); j++)
								{
									if(studentAddresses.get(j).getAddressId() == addressId)
									{
										tempAddressId = j;
										break;
									}
								}

								Address address = studentAddresses.get(tempAddressId);

								String addressTitle = address.getAddressTitle(),nearestLocality = address.getNearestLocality();
								String address1 = address.getAddress1(),address2 = address.getAddress2(),city = address.getCity(),pinCode = address.getPinCode();
								String name = address.getFirstName() + " " + address.getLastName(),mobileNo = address.getMobileNo();

								// addressId is set to the displayed address, so a submission sends
								// the address the user actually sees.
								addressId = address.getAddressId();

								// ui logic - start

								if(addressTitle != null && addressTitle.length() > 0 && !addressTitle.equalsIgnoreCase("null"))
								{
									addressTitleText.setText(addressTitle);
									addressTitleText.setVisibility(View.VISIBLE);
								}
								else
								{
									addressTitleText.setVisibility(View.GONE);
								}

								if(nearestLocality != null && nearestLocality.length() > 0 && !nearestLocality.equalsIgnoreCase("null"))
								{
									nearestLocalityText.setText(nearestLocality);
									nearestLocalityText.setVisibility(View.VISIBLE);
								}
								else
								{
									nearestLocalityText.setVisibility(View.GONE);
								}

								if(address1 != null && address1.length() > 0 && !address1.equalsIgnoreCase("null"))
								{
									if(address2 != null && address2.length() > 0 && !address2.equalsIgnoreCase("null"))
									{
										// Example: "12 Main St" and "Block B" are joined as "12
										// Main St, Block B"; address2 alone is never shown.
										address1 = address1 + ", " + address2;
									}

									addressText.setText(address1);
									addressText.setVisibility(View.VISIBLE);
								}
								else
								{
									addressText.setVisibility(View.GONE);
								}

								if(city != null && city.length() > 0 && !city.equalsIgnoreCase("null"))
								{
									if(pinCode != null && pinCode.length() > 0 && !pinCode.equalsIgnoreCase("null"))
									{
										// Example: "Springfield" with pin "12345" shows as
										// "Springfield, 12345"; without a city the pin is hidden
										// too.
										city = city + ", " + pinCode;
									}

									cityText.setText(city);
									cityText.setVisibility(View.VISIBLE);
								}
								else
								{
									cityText.setVisibility(View.GONE);
								}

								if(name != null && name.length() > 0 && !name.equalsIgnoreCase("null"))
								{
									nameText.setText(name);
									nameText.setVisibility(View.VISIBLE);
								}
								else
								{
									nameText.setVisibility(View.GONE);
								}

								if(mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null"))
								{
									mobileNoText.setText(" - " + mobileNo);
									mobileNoText.setVisibility(View.VISIBLE);
								}
								else
								{
									mobileNoText.setVisibility(View.GONE);
								}

								addressDetailsLayout.setVisibility(View.VISIBLE);

								// ui logic - end
							}
							else
							{
								// With an empty list, no saved address is sent and the parent's
								// profile details are shown instead.
								addressId = 0;

								loadParentDetails();
							}
						}
					}
				}
				catch (Exception e)
				{
					// Both a parsing failure and a null response end in ViewUtils.showError.
					ViewUtils.showError(MySchoolStoreOrdersItemsToPayActivity.this);

					e.printStackTrace();
				}
			}
			else
			{
				ViewUtils.showError(MySchoolStoreOrdersItemsToPayActivity.this);
			}
		}
	}

	/**
	 * Relies on vendorOrders and schoolStorePaymentId from the last OrderItemsTask, so it should
	 * only run after the items have loaded.
	 */
	public final void submitPayment()
	{
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
		{
			new SubmitPaymentTask().execute();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	public final void showMessageDialog(String message)
	{
		// The dialog cannot be dismissed by back or outside taps; its only button hands control to
		// ItemsToPayCloseListener.
		AlertDialog.Builder alert = new AlertDialog.Builder(MySchoolStoreOrdersItemsToPayActivity.this);
		alert.setMessage(message);
		alert.setCancelable(false);

		alert.setPositiveButton(android.R.string.yes, new ItemsToPayCloseListener(MySchoolStoreOrdersItemsToPayActivity.this));

		alert.setIcon(android.R.drawable.ic_dialog_alert);

		alert.show();
	}
}
