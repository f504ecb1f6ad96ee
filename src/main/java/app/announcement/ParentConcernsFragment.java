/*
 * Lists the parent's concerns, service tickets, for one status id. The id comes through the
 * constructor and the fragment arguments and is read back in onActivityCreated. That method then
 * loads the user and enrollment ids from preferences, creates the progress dialog and calls
 * initViews. initViews hides both views and calls loadConcerns, which starts ConcernsLoadTask when
 * a network is connected. The task fetches JSON through SchoolApi and parses it with Gson into
 * concerns. It then shows either the list or the no-data text.
 */
package app.announcement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapter.ConcernAdapter;

import app.listeners.SchoolApi;
import org.ksoap2.serialization.SoapObject;

import app.model.Concern;

import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.google.gson.Gson;
import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

/**
 * Besides the framework-required no-argument constructor there is one taking statusId, which this
 * annotation suppresses the lint check for.
 */
@SuppressLint("ValidFragment")
public class ParentConcernsFragment extends Fragment {
	private Activity activity;
	private Context context;
	private Typeface typeface;
	private ListView concernsList;
	private TextView noDataText;
	private ArrayList<Concern> concerns = new ArrayList<>();
	private SharedPreferences preferences;
	private String userId , enrollmentId, organizationId;
	private LoadingDialog progressDialog;
	/**
	 * Zero when built through the no-argument constructor.
	 */
	private int statusId;

	public ParentConcernsFragment(){
		this(0);
	}

	public ParentConcernsFragment(int statusId){
		this.statusId = statusId;
		// Kept in the arguments too, which the system hands back to a page it re-creates.
		Bundle arguments = new Bundle();
		arguments.putInt("statusId", statusId);
		setArguments(arguments);
	}

	public class ConcernsLoadTask extends AsyncTask<String, String, String> {
		private SoapObject response;

		@Override
		protected String doInBackground(String... params) {
			try{
				// A null or non-numeric id makes parseInt throw; the catch leaves response null,
				// so onPostExecute takes the showError branch.
				response = SchoolApi.getServiceTicketsRaisings(context, Integer.parseInt(userId), Integer.parseInt(enrollmentId), statusId);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			try{
				// A null response and a missing result property both end in ViewUtils.showError.
				if(response!= null && response.getProperty("Get_ServiceTicketsRaisingsResult")!=null){
					String jsonData = response.getProperty("Get_ServiceTicketsRaisingsResult").toString();

					// Parse the response string into the list of concerns
					concerns.clear();
					Gson gson = new Gson();
					// StoreItemLoader's type tells Gson what list to build, and the parsed list
					// replaces the one cleared above.
					java.lang.reflect.Type listType = new StoreItemLoader(this).getType();
					concerns = gson.fromJson(jsonData, listType);
					
					ConcernAdapter adapter = new ConcernAdapter(context, concerns);
					concernsList.setAdapter(adapter);

					// An empty parsed list hides the list and shows the no-data text instead.
					if(concerns.size() > 0){
						concernsList.setVisibility(View.VISIBLE);
						noDataText.setVisibility(View.GONE);
					}
					else{
						concernsList.setVisibility(View.GONE);
						noDataText.setVisibility(View.VISIBLE);
					}
				}
				else{
					ViewUtils.showError(getActivity());
				}
			}
			catch (Exception e) {
				// Any exception while parsing or binding shows a toast and finishes the host
				// activity.
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}
	}
	
	private void loadConcerns(){
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable() && connectivity.getActiveNetworkInfo().isConnected()) {
			new ConcernsLoadTask().execute();
		}else{
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Both views start hidden until the task decides which one to show.
	 */
	private void initViews(){
		concernsList = (ListView) getView().findViewById(R.id.lst_concerns);
		noDataText = (TextView) getView().findViewById(R.id.txv_no_data);
		noDataText.setTypeface(typeface);
		concernsList.setVisibility(View.GONE);
		noDataText.setVisibility(View.GONE);
		loadConcerns();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		statusId = getArguments().getInt("statusId");
		activity = getActivity();
		context = activity.getApplicationContext();
		typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
		
		// Created before initViews because loadConcerns starts the task, whose onPreExecute shows
		// this dialog.
		progressDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		userId = preferences.getString("UseridKey", userId);
		enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
		organizationId = preferences.getString("orgnizationIdKey", organizationId);
		initViews();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_status_wise_parent_concerns, container, false);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
