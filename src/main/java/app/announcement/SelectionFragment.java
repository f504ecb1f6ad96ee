/*
 * Loads the evaluation report-card terms for the stored enrollment and academic year and offers
 * each term and evaluation pair in a spinner. TermsTask runs once when online. It fills terms and
 * one matching spinnerItems entry per row, then attaches SpinnerSelectionListener and enables the
 * view button. onClick reads selectedPosition and selectedValue to open
 * EvaluationReportCardActivity, and failures go through showError.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.listeners.SchoolApi;
import app.model.ReportCardTerm;
import app.model.SpinnerItem;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.EvaluationReportCardActivity;
import com.dalbenia.diskompally.activity.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * The evaluation report cards: each evaluation of each term in a spinner; the view button opens
 * the chosen one's report card.
 */
public class SelectionFragment extends Fragment implements View.OnClickListener {

	public Activity activity;
	public Context context;
	public SharedPreferences preferences;
	/**
	 * Read from preferences with their own current value as the fallback, which is null on a new
	 * fragment.
	 */
	public String studentEnrollmentId, academicYearId;
	/** One item a term's evaluation: value is the evaluation id, index the row in terms. */
	public ArrayList<SpinnerItem> spinnerItems = new ArrayList<>();
	public ArrayList<ReportCardTerm> terms = new ArrayList<>();
	/**
	 * onClick sends these as they stand. Left unchanged, they name evaluation "0" and the first
	 * term row.
	 */
	public String selectedValue = "0";
	public int selectedPosition = 0;
	public Spinner termSpinner;
	public Button viewButton;
	public TextView alertText;
	public LoadingDialog loadingDialog;

	public SelectionFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_selection, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
		academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);

		loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
		termSpinner = (Spinner) getView().findViewById(R.id.spinner_terms);
		viewButton = (Button) getView().findViewById(R.id.btn_view_report);
		alertText = (TextView) getView().findViewById(R.id.alert_message_text);
		alertText.setText("No Data Available");
		alertText.setVisibility(View.GONE);
		// Disabled until TermsTask has at least one term, so onClick never indexes an empty terms
		// list.
		viewButton.setEnabled(false);
		viewButton.setOnClickListener(this);

		if (ViewUtils.isNetworkAvailable(context)) {
			new TermsTask().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	public class TermsTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// A null or non-numeric id makes parseInt throw. It is caught, response stays
				// null, and onPostExecute's getProperty then throws into its catch, which shows
				// the error dialog.
				response = SchoolApi.getEvaluationReportCardTerms(context, Integer.parseInt(studentEnrollmentId),
						Integer.parseInt(academicYearId));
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
				// The reply is JSON array text that Gson maps onto ReportCardTerm objects; fields
				// the reply lacks keep their Java defaults.
				String data = response.getProperty("get_EvaluationReportCardTermsResult").toString();
				ArrayList<ReportCardTerm> list = new Gson().fromJson(data,
						new TypeToken<ArrayList<ReportCardTerm>>() {}.getType());
				terms.clear();
				terms.addAll(list);
				spinnerItems.clear();
				for (int i = 0; i < terms.size(); i++) {
					// Items are built in terms order. The label joins the term and evaluation
					// names, for example Term 1 - FA1.
					spinnerItems.add(new SpinnerItem(i, terms.get(i).getEvaluationId(),
							terms.get(i).getTermName() + " - " + terms.get(i).getEvaluationName()));
				}
				// With no terms, the alert shows, no adapter or listener is set and the button
				// stays disabled.
				if (spinnerItems.isEmpty()) {
					alertText.setVisibility(View.VISIBLE);
					return;
				}
				termSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, spinnerItems));
				termSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(SelectionFragment.this));
				viewButton.setEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
				showError("A network error occurred while communicating with the server. Please try again!");
			}
		}
	}

	/** The view button: the chosen evaluation's report card. */
	@Override
	public void onClick(View v) {
		// selectedPosition indexes terms, which has the same order the spinner items were built
		// in.
		ReportCardTerm term = terms.get(selectedPosition);
		Intent intent = new Intent(context, EvaluationReportCardActivity.class);
		intent.putExtra("TermId", term.getTermId());
		intent.putExtra("EvaluationId", selectedValue);
		intent.putExtra("TermName", term.getTermName());
		intent.putExtra("Evaluation", term.getEvaluationName());
		startActivity(intent);
	}

	/** Confirming the error closes the dialog and the host activity (CancelDialogListener). */
	public final void showError(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
		builder.setMessage(message);
		// Not cancelable, so back or an outside tap cannot dismiss it; only the button can.
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.yes, new CancelDialogListener(this));
		builder.show();
	}
}
