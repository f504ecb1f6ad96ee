/*
 * Shows a student's CCE report-card terms for one academic year. onActivityCreated reads the
 * enrollment, year and branch ids from shared preferences and, when online, runs
 * AcademicYearsTask. That task fills the year spinner, preselects the stored year and only then
 * attaches the selection listener, whose path leads to reloadData and a TermsTask for selectedId.
 * Both tasks share loadingDialog, and a tapped term opens ReportCardActivity with selectedId and
 * the term's ids.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.listeners.SchoolApi;
import app.model.ReportCardTerm;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.activity.ReportCardActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * The student's CCE report-card terms of an academic year: the years in a spinner (the current
 * one chosen first), the chosen year's terms in a list. Tapping a term opens its report card.
 */
public class ReportCardFragment extends Fragment implements AdapterView.OnItemClickListener {

	public Activity activity;
	public Context context;
	public SharedPreferences preferences;
	/**
	 * Filled from preferences in onActivityCreated. The first two fall back to their own current
	 * value, which is null on a new fragment, while branchId falls back to "0".
	 */
	public String studentEnrollmentId, academicYearId, branchId;
	/** The academic year ids, index for index with the spinner's names. */
	public ArrayList<Integer> idList = new ArrayList<>();
	public ArrayList<String> yearNames = new ArrayList<>();
	/**
	 * The year the terms are loaded for. TermsTask reads it when it is constructed, and
	 * onItemClick sends it as the academicyearId extra.
	 */
	public int selectedId;
	public ArrayList<ReportCardTerm> terms = new ArrayList<>();
	public Spinner yearSpinner;
	public ListView termList;
	public TextView alertText;
	public LoadingDialog loadingDialog;

	public ReportCardFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_report_card, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
		academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
		branchId = preferences.getString("BranchIdKey", "0");

		loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
		yearSpinner = (Spinner) getView().findViewById(R.id.spinner_academic_year);
		termList = (ListView) getView().findViewById(R.id.listview_terms);
		alertText = (TextView) getView().findViewById(R.id.alert_message_text);
		alertText.setText("No Data Available");
		alertText.setVisibility(View.GONE);
		termList.setOnItemClickListener(this);

		// Without a network nothing loads and the spinner stays empty; the toast is the only
		// feedback.
		if (ViewUtils.isNetworkAvailable(context)) {
			new AcademicYearsTask().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/** Called by the year spinner: loads the terms of the year now chosen. */
	public static void reloadData(ReportCardFragment fragment) {
		fragment.new TermsTask().execute();
	}

	public class AcademicYearsTask extends AsyncTask<String, String, String> {
		public final ReportCardFragment outer = ReportCardFragment.this;
		public SoapObject response;

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// If the call throws, response stays null. onPostExecute then fails on getProperty
				// inside its try and shows the error.
				response = SchoolApi.getAcademicYears(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			try {
				JSONArray years = new JSONArray(response.getProperty("get_AcademicYearsResult").toString());
				idList.clear();
				yearNames.clear();
				// Index of the stored year among the reply's rows. It stays 0 (the first year)
				// when no id matches, and the last match wins if ids repeat. Example: ids 3, 5, 7
				// with academicYearId "5" give current 1.
				int current = 0;
				for (int i = 0; i < years.length(); i++) {
					JSONObject year = years.getJSONObject(i);
					idList.add(year.getInt("AcademicYearID"));
					yearNames.add(year.getString("AcademicYear"));
					if (String.valueOf(idList.get(i)).equals(academicYearId)) {
						current = i;
					}
				}
				// With no years, the alert shows and the spinner gets no adapter or listener, so
				// TermsTask never runs.
				if (idList.isEmpty()) {
					alertText.setVisibility(View.VISIBLE);
					return;
				}
				yearSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, yearNames));
				yearSpinner.setSelection(current);
				// The chosen year's terms load when the spinner reports its selection.
				yearSpinner.setOnItemSelectedListener(new SpinnerItemSelectListener(this));
			} catch (Exception e) {
				e.printStackTrace();
				ViewUtils.showError(activity);
			}
		}
	}

	public class TermsTask extends AsyncTask<String, String, String> {
		public SoapObject response;
		/**
		 * Captured when the task is built, so the request uses the year chosen at that moment even
		 * if selectedId changes while the task runs.
		 */
		public int yearId = selectedId;

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// parseInt throws on a null or non-numeric id. The exception is caught here and
				// response stays null.
				response = SchoolApi.getStudentCCEReportCardTerms(context, Integer.parseInt(studentEnrollmentId),
						yearId, Integer.parseInt(branchId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			try {
				String data = response.getProperty("Get_StudentCCEReportCardTermsResult").toString();
				ArrayList<ReportCardTerm> list = new Gson().fromJson(data,
						new TypeToken<ArrayList<ReportCardTerm>>() {}.getType());
				// terms is refilled in place and the adapter is rebuilt over that same list, so
				// list positions stay equal to terms indexes for onItemClick.
				terms.clear();
				terms.addAll(list);
				termList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, terms));
				alertText.setVisibility(terms.isEmpty() ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
				ViewUtils.showError(activity);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The year sent is selectedId as it stands at the moment of the tap.
		ReportCardTerm term = terms.get(position);
		Intent intent = new Intent(context, ReportCardActivity.class);
		intent.putExtra("academicyearId", String.valueOf(selectedId));
		intent.putExtra("TermId", term.getTermId());
		intent.putExtra("TermName", term.getTermName());
		startActivity(intent);
	}
}
