/*
 * Shows a student's exams month by month. onActivityCreated reads the class, branch, year,
 * organisation and enrollment ids from the shared preferences and starts MonthsTask, which fills
 * the month spinner from get_AcademicMonths. A spinner change, through SpinnerSelectionListener2
 * and onSelectionChanged, starts ExamListTask for selectedItem, and its reply refills exams and
 * the list. typeId and examType travel with every exam call and with both screens opened from
 * here, which is how IpeExamsFragment reuses the whole flow with only typeId changed. A failed
 * call or an unreadable reply ends in showError's dialog.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.listeners.SchoolApi;
import app.model.ExamResult;
import app.model.MonthYearSelection;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.ExamAnalysisActivity;
import com.dalbenia.diskompally.activity.ObjectiveDetailActivity;
import com.dalbenia.diskompally.activity.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * The student's objective exams of a month: the months of the academic year in a spinner, the
 * chosen month's exams in a list. Tapping an exam opens its marks (ObjectiveDetailActivity); the
 * analysis button opens the month's ExamAnalysisActivity.
 */
public class ObjectiveExamsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	public Activity activity;
	public Context context;
	public SharedPreferences preferences;
	public String classId, branchId, academicYearId, organizationId, studentEnrollmentId;
	/** Sent as Type with the exam calls: 1 for objective exams, 2 for IPE exams. */
	public int typeId = 1;
	/** Sent as ObjectiveExamTypeID: 0 asks for the exams of every exam type. */
	public int examType = 0;
	/**
	 * Refilled in place from the months reply; the spinner adapter shows each entry through its
	 * toString.
	 */
	public ArrayList<MonthYearSelection> spinnerItems = new ArrayList<>();
	/**
	 * Read by ExamListTask when it is created and by the analysis button. Nothing in this class
	 * assigns it.
	 */
	public MonthYearSelection selectedItem;
	public ArrayList<ExamResult> exams = new ArrayList<>();
	public Spinner monthSpinner;
	public ListView examList;
	public TextView alertText;
	public Button analysisButton;
	public LoadingDialog loadingDialog;

	public ObjectiveExamsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_objective_exams, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		// A missing key leaves the current value, which is null for every id but branchId. A null
		// id makes the later parseInt throw inside the task, which ends in the error dialog.
		classId = preferences.getString("ClassidKey", classId);
		// Unlike the other ids, a missing branch falls back to "0".
		branchId = preferences.getString("BranchIdKey", "0");
		academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
		organizationId = preferences.getString("orgnizationIdKey", organizationId);
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);

		loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
		monthSpinner = (Spinner) getView().findViewById(R.id.spinner_month);
		examList = (ListView) getView().findViewById(R.id.listview_exams);
		alertText = (TextView) getView().findViewById(R.id.alert_message_text);
		analysisButton = (Button) getView().findViewById(R.id.btn_exam_analysis);
		alertText.setText("No Data Available");
		alertText.setVisibility(View.GONE);
		// Stays disabled until onSelectionChanged runs, because onClick reads selectedItem.
		analysisButton.setEnabled(false);
		analysisButton.setOnClickListener(this);
		examList.setOnItemClickListener(this);

		// Offline, only a toast shows: no months load, so the spinner stays empty and the analysis
		// button stays disabled.
		if (ViewUtils.isNetworkAvailable(context)) {
			new MonthsTask().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/** Called by the month spinner: loads the exams of the month now chosen. */
	public static void onSelectionChanged(ObjectiveExamsFragment fragment) {
		fragment.analysisButton.setEnabled(true);
		// A new task per change. Each task captures the month when it is created, so overlapping
		// loads each ask for their own month, and whichever finishes last fills the list.
		fragment.new ExamListTask().execute();
	}

	public class MonthsTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// A parse failure or a failed call leaves response null; onPostExecute then throws
				// on it and shows the error dialog.
				response = SchoolApi.getAcademicMonths(context, Integer.parseInt(academicYearId),
						Integer.parseInt(organizationId), Integer.parseInt(branchId));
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
				// The months arrive as JSON text in this property, and Gson turns that text into
				// MonthYearSelection objects.
				String data = response.getProperty("get_AcademicMonthsResult").toString();
				ArrayList<MonthYearSelection> months = new Gson().fromJson(data,
						new TypeToken<ArrayList<MonthYearSelection>>() {}.getType());
				spinnerItems.clear();
				spinnerItems.addAll(months);
				// An empty year shows the no-data text and returns before an adapter is set. No
				// selection happens, so no exam load starts and the analysis button stays
				// disabled.
				if (spinnerItems.isEmpty()) {
					alertText.setVisibility(View.VISIBLE);
					return;
				}
				monthSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, spinnerItems));
				// Setting the adapter selects the first month, which loads its exams.
				monthSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(ObjectiveExamsFragment.this));
			} catch (Exception e) {
				e.printStackTrace();
				showError("A network error occurred while communicating with the server. Please try again!");
			}
		}
	}

	public class ExamListTask extends AsyncTask<String, String, String> {
		public SoapObject response;
		/**
		 * Captured when the task is constructed on the UI thread, so a later selection change does
		 * not alter this call. A null selection makes getMonthId throw in the background, which
		 * ends in the error dialog.
		 */
		public MonthYearSelection month = selectedItem;

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// typeId and examType come from the fragment's fields, so IpeExamsFragment gets
				// its exams through this same call with Type 2.
				response = SchoolApi.getObjectiveExamDetailsByExamType(context, Integer.parseInt(classId),
						Integer.parseInt(branchId), Integer.parseInt(academicYearId), Integer.parseInt(organizationId),
						month.getMonthId(), Integer.parseInt(studentEnrollmentId), typeId, examType);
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
				String data = response.getProperty("GetObjectiveExamDetailsByExamTypeResult").toString();
				ArrayList<ExamResult> list = new Gson().fromJson(data, new ExamResultTypeToken(this).getType());
				exams.clear();
				exams.addAll(list);
				// A new adapter is built for each load on the refilled list; each row shows
				// ExamResult's toString.
				examList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, exams));
				// The no-data text follows the result: shown for an empty month, hidden again once
				// a month has exams.
				alertText.setVisibility(exams.isEmpty() ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
				showError("A network error occurred while communicating with the server. Please try again!");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes exams, the list behind the current adapter.
		ExamResult exam = exams.get(position);
		Intent intent = new Intent(context, ObjectiveDetailActivity.class);
		// typeId goes along so the detail screen receives the same Type value this list used; the
		// exam fields come from the tapped row.
		intent.putExtra("TypeId", typeId);
		intent.putExtra("ExamName", exam.getExamName());
		intent.putExtra("ExaminationId", exam.getExaminationId());
		intent.putExtra("Date", exam.getExamDate());
		startActivity(intent);
	}

	/** The analysis button: the chosen month's marks by subject. */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ExamAnalysisActivity.class);
		// selectedItem must be set by the time this runs; the button is only enabled after
		// onSelectionChanged.
		intent.putExtra("Month", selectedItem.getMonthId());
		intent.putExtra("Year", selectedItem.getYearId());
		intent.putExtra("ExamType", examType);
		// MonthName is the month's toString, the same text its spinner row shows.
		intent.putExtra("MonthName", selectedItem.toString());
		intent.putExtra("TypeId", typeId);
		startActivity(intent);
	}

	/** Confirming the error closes the dialog and the host activity (DialogFinishListener). */
	public final void showError(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
		builder.setMessage(message);
		// Not cancelable, so back or an outside tap cannot dismiss it; the positive button is the
		// only way out.
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.yes, new DialogFinishListener(this));
		builder.show();
	}
}
