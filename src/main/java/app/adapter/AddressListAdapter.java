/*
 * Shows a student's saved delivery addresses in a ListView, and loads and deletes them through
 * SOAP calls made in AsyncTasks. getView binds each Address to a recycled row whose holder is kept
 * in the row's tag. It also stamps the row position onto the deliver and menu views, so their
 * listeners, created once per inflated row, see the current row. loadAddresses and deleteAddress
 * first check for a connected network, then run a task. The task shows the shared loading dialog,
 * calls SchoolApi in the background with the enrollment id from preferences, and updates the list
 * or the empty view on the UI thread. A delete whose reply carries a result starts a fresh load.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.SchoolApi;
import app.model.Address;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.diskompally.activity.R;
import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter
{
	public Context context;
	public Activity activity;
	/**
	 * Backing list for the rows; the constructor replaces this default with the caller's list, and
	 * each successful load replaces it again with a newly parsed list.
	 */
	public ArrayList<Address> addresses = new ArrayList<Address>();
	public LayoutInflater inflater;
    public LoadingDialog loadingDialog;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Typeface typeface;
    /**
     * Overwritten by every getView call, so it holds the position of the row bound last, not a row
     * the user picked.
     */
    public int selectedPosition;
    public long lastRefreshTime = 0;
    /**
     * Address id the delete task sends to the server; it must be set before deleteAddress is
     * called.
     */
    public int selectedAddressId;
    public int clickedPosition;
    /**
     * The list and its empty placeholder are switched between visible and gone after each load
     * that returns data, depending on whether any addresses came back.
     */
    public ListView addressList;
    public RelativeLayout emptyView;
    
	public AddressListAdapter(Context context, Activity activity, ArrayList<Address> addresses, ListView addressList, RelativeLayout emptyView)
	{
		this.context = context;
		this.activity = activity;
		this.addresses=addresses;
		this.addressList = addressList;
		this.emptyView = emptyView;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		preferences = this.context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Both tasks share this one dialog, so a load started by a finished delete shows the same
        // dialog again right after the delete dismissed it.
        this.loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        // The font is read from assets once per adapter and applied to every text view when a row
        // is first inflated.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
	}

	@Override
	public int getCount() 
	{
		return addresses.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		selectedPosition=position;
        AddressViewHolder addressViewHolder;
        
		// A new row is inflated only when there is no view to recycle; its child views are looked
		// up once and kept in the holder stored as the row's tag.
		if(convertView == null)
        {
            addressViewHolder = new AddressViewHolder();
            convertView = inflater.inflate(R.layout.list_address, null);
            addressViewHolder.nameText = (TextView) convertView.findViewById(R.id.txv_personname);
            addressViewHolder.mobileText = (TextView) convertView.findViewById(R.id.txv_personmobile);
            addressViewHolder.addressText = (TextView) convertView.findViewById(R.id.txv_address); 
            addressViewHolder.localityText = (TextView) convertView.findViewById(R.id.txv_nearest_locality); 
            addressViewHolder.cityText = (TextView) convertView.findViewById(R.id.txv_city);
            addressViewHolder.menuButton = (ImageView) convertView.findViewById(R.id.img_menu);
            addressViewHolder.deliverHereText = (TextView) convertView.findViewById(R.id.txv_deliverthiaddress);
            addressViewHolder.notDeliverHereText = (TextView) convertView.findViewById(R.id.txv_deliver_not_address);   
            
            addressViewHolder.nameText.setTypeface(this.typeface);
            addressViewHolder.mobileText.setTypeface(this.typeface);
            addressViewHolder.addressText.setTypeface(this.typeface);
            addressViewHolder.localityText.setTypeface(this.typeface);
            addressViewHolder.cityText.setTypeface(this.typeface);
            addressViewHolder.deliverHereText.setTypeface(this.typeface);
            addressViewHolder.notDeliverHereText.setTypeface(this.typeface);
            
            // These listeners are attached once per inflated row and stay through rebinding, so
            // the position they need is carried in the view tags set below rather than captured
            // here.
            addressViewHolder.deliverHereText.setOnClickListener(new DeliverHereClickListener(this));
            addressViewHolder.menuButton.setOnClickListener(new MenuClickListener(this, addressViewHolder));
            convertView.setTag(addressViewHolder);
         }
		 else
		 {
			 addressViewHolder = (AddressViewHolder) convertView.getTag(); 
		 }

		// Tags are refreshed on every bind; a recycled row that first showed position 0 and now
		// shows position 5 would otherwise still report 0.
		addressViewHolder.deliverHereText.setTag(selectedPosition);
		addressViewHolder.menuButton.setTag(selectedPosition);
		
		// Every bind resets the row to the deliver-here state, so a recycled row never keeps the
		// other label from a previous item.
		addressViewHolder.deliverHereText.setVisibility(View.VISIBLE);
		addressViewHolder.notDeliverHereText.setVisibility(View.GONE);
		
		// All fields come from the same item; the mobile value is code and number joined by a
		// space, so code 91 and number 12345 give "91 12345".
		String addressPersonName = addresses.get(selectedPosition).getPersonName();
		String nearestLocality = addresses.get(selectedPosition).getNearestLocality();
		String houseNumber = addresses.get(selectedPosition).getHouseNumber();
		String streetName = addresses.get(selectedPosition).getStreetName();
		String city = addresses.get(selectedPosition).getCity();
		String state = addresses.get(selectedPosition).getState();
		String mobile = addresses.get(selectedPosition).getMobileCode() + " " + addresses.get(selectedPosition).getMobileNumber();
		String email = addresses.get(selectedPosition).getEmail();
		
		// Bind person name
		if(addressPersonName != null && addressPersonName.length() > 0 && !addressPersonName.equalsIgnoreCase("null"))
		{
			// Server data can hold the literal text "null" for a missing field; it is treated like
			// null or empty, and in that case the name view is cleared and hidden.
			addressViewHolder.nameText.setText(addressPersonName);
			addressViewHolder.nameText.setVisibility(View.VISIBLE);
		}
		else
		{
			addressViewHolder.nameText.setText("");
			addressViewHolder.nameText.setVisibility(View.GONE);
		}
		
		// Bind mobile & email
		if(email != null && email.length() > 0 && !email.equalsIgnoreCase("null"))
		{
			// The mobile line appears only when an email exists; with no email the whole line,
			// mobile included, is hidden. For example "91 12345" and email "x" give "91 12345 -
			// x".
			addressViewHolder.mobileText.setText(mobile + " - " + email);
			addressViewHolder.mobileText.setVisibility(View.VISIBLE);
		}
		else
		{
			addressViewHolder.mobileText.setVisibility(View.GONE);
		}
		
		// Bind nearest locality
		if(nearestLocality != null && nearestLocality.indexOf(",") > -1)
		{
			// Only the part before the first comma is kept, so "Park Street, Kolkata" becomes
			// "Park Street"; a value without a comma is shown whole.
			nearestLocality = nearestLocality.substring(0, nearestLocality.indexOf(","));
		}
		addressViewHolder.localityText.setText(nearestLocality);
		
		// Bind house number & street name
		if(houseNumber != null && houseNumber.length() > 0 && !houseNumber.equalsIgnoreCase("null"))
		{
			if(streetName != null && streetName.length() > 0 && !streetName.equalsIgnoreCase("null"))
			{
				// The street is appended only when a house number exists, and a street alone hides
				// the line; "12" and "Main Road" give "12, Main Road".
				houseNumber = houseNumber + ", " + streetName;
			}
			addressViewHolder.addressText.setText(houseNumber);
			addressViewHolder.addressText.setVisibility(View.VISIBLE);		
		}
		else
		{	
			addressViewHolder.addressText.setVisibility(View.GONE);
		}
		
		// Bind city & state
		if(city != null && city.length() > 0 && !city.equalsIgnoreCase("null"))
		{
			if(state != null && state.length() > 0 && !state.equalsIgnoreCase("null"))
			{
				// Same rule for city and state: "Pune" and "Maharashtra" give "Pune, Maharashtra",
				// while a state with no city hides the line.
				city = city + ", " + state;
			}
			addressViewHolder.cityText.setText(city);
			addressViewHolder.cityText.setVisibility(View.VISIBLE);
		}
		else
		{
			addressViewHolder.cityText.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public final void deleteAddress()
	{
		// The task starts only when there is an active, available and connected network; otherwise
		// only a toast is shown and nothing is sent.
		final ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
		if(conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {
        	new AddressDeleteTask().execute();
        }
        else
        {
        	Toast shortToast=Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG);
        	shortToast.show();
        }
	}
	
	public final void loadAddresses()
	{
		// Same network check as deleteAddress; the delete task also calls this once the server has
		// answered, so the reload can still stop at the toast.
		final ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
		if(conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {
        	new AddressLoadTask().execute();  	
        }
        else
        {
        	Toast shortToast=Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG);
        	shortToast.show();
        }
	}
    
    /**
     * Fetches the addresses on a worker thread and applies them on the UI thread; the SOAP reply
     * passes between the two through the response field.
     */
    public class AddressLoadTask extends AsyncTask<String, String, String>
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
				// The enrollment id is stored as a string with default "0"; a parse failure or
				// network error is caught here, which leaves response null so onPostExecute shows
				// the error.
				String studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", "0");
				response = SchoolApi.getSchoolStoreStudentAddress(context, Integer.parseInt(studentEnrollmentId));	 
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
        public void onPostExecute(String result) 
		{
			// The dialog is dismissed before any result handling, so it closes on success and on
			// failure alike.
			if(loadingDialog.isShowing())
				loadingDialog.dismiss();
			
			if(response != null)
			{
				try
				{
					if(response.getProperty("GET_SchoolStoreStudentAddressResult") != null)
					{
						String loadAddressResponse = response.getProperty("GET_SchoolStoreStudentAddressResult").toString();
						
						// A reply of "0" changes nothing: the list and both visibility states keep
						// their current values.
						if(!loadAddressResponse.equals("0"))
						{
							// clear() empties the list object currently held, which on the first
							// load is the caller's own list, before the field is pointed at the
							// freshly parsed list.
							addresses.clear();
							Gson gson = new Gson();
							Type type = new TypeToken<ArrayList<Address>>()
							{	
							}.getType();
							addresses = gson.fromJson(loadAddressResponse, type);
							
							if(addresses.size() > 0)
							{
								addressList.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
							}
							else
							{
								addressList.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							}
							// Makes the ListView reread getCount and rebind its rows from the new
							// list.
							notifyDataSetChanged();
						}
					}
				}
				catch(Exception e)
				{
					ViewUtils.showError(activity);
					e.printStackTrace();
				}
			}
			else
			{
				ViewUtils.showError(activity);
			}
		}
	}
	
	/**
	 * Mirrors AddressLoadTask, but asks the server to delete the address with selectedAddressId.
	 */
	public class AddressDeleteTask extends AsyncTask<String, String, String>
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
				String studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", "0");
				// selectedAddressId is read here on the worker thread, so its value at this moment
				// is the one that gets deleted.
				response = SchoolApi.deleteSchoolStoreStudentAddress(context, Integer.parseInt(studentEnrollmentId), selectedAddressId);	 
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
        public void onPostExecute(String result) 
		{
			if(loadingDialog.isShowing())
				loadingDialog.dismiss();
			
			if(response != null)
			{
				try
				{
					if(response.getProperty("DeleteSchoolStoreStudentAddressResult") != null)
					{
						String deleteAddressResponse = response.getProperty("DeleteSchoolStoreStudentAddressResult").toString();
						// The server's reply text is shown as is, then the list is reloaded so the
						// deleted row disappears.
						Toast.makeText(context, deleteAddressResponse, Toast.LENGTH_SHORT).show();
						
						loadAddresses();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					ViewUtils.showError(activity);
				}
			}
			else
			{
				ViewUtils.showError(activity);
			}
		}
	}

	/**
	 * Caches a row's child views so that binding a recycled row needs no findViewById calls.
	 */
	public static class AddressViewHolder
	{
		public TextView nameText, mobileText, addressText, localityText, cityText, deliverHereText, notDeliverHereText;
		public ImageView menuButton;
	}
}
