/*
 * Turns the month's marks into a subject picker and, for each pick, fetches that subject's marks
 * over SOAP and hands them to the parent's chart drawing. drawBarChart receives the month's marks
 * but fills the spinner instead of drawing. Each selection runs SubjectMarksLoader, whose result
 * reaches the parent's drawing through super. The loader reads the page's ids, month, year and
 * types from the parent, so these must be set before any selection.
 */
package app.announcement;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.listeners.SchoolApi;
import app.model.ExamMark;

import com.dalbenia.diskompally.activity.R;
import com.google.gson.Gson;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The "Subject Wise" page of the exam analysis. The month's marks, loaded as on the "Over All"
 * page, give the subjects to choose from; the chosen subject's marks for the same month and exam
 * type are drawn as bars.
 */
public class SubjectWiseExamAnalysisFragment extends MonthExamAnalysisFragment implements AdapterView.OnItemSelectedListener {

	public Spinner subjectSpinner;

	public SubjectWiseExamAnalysisFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_subject_wise_exam_analysis, container, false);
		// The spinner must exist before drawBarChart runs, since that method sets its adapter and
		// listener.
		subjectSpinner = (Spinner) view.findViewById(R.id.spn_subjects);
		return view;
	}

	/**
	 * Receives the month's marks: their subjects fill the choice, and each selection loads that
	 * subject's bars.
	 */
	@Override
	public void drawBarChart(ArrayList<ExamMark> examMarks) {
		ArrayList<String> subjects = new ArrayList<String>();
		for (ExamMark mark : examMarks) {
			// One entry per mark, in the order received, so a subject that appears in several
			// marks is listed once per mark.
			subjects.add(mark.getSubjectName());
		}
		subjectSpinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, subjects));
		// The listener is set after the adapter, and the spinner reports its first item once the
		// adapter is in place, so the first subject's bars load without a tap.
		subjectSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Each selection starts a new loader, with the chosen subject's name as its only
		// parameter.
		new SubjectMarksLoader().execute(parent.getItemAtPosition(position).toString());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Loads the chosen subject's marks (params[0]) with the month, year and types of the page and
	 * draws them, or shows an error.
	 */
	public class SubjectMarksLoader extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// The page keeps its ids as strings and they are parsed here; a failing parse or a
				// failing call is caught and leaves response null.
				response = SchoolApi.getStudentObjectiveExamMarksDetailsBySubjectWise(context, Integer.parseInt(classId), Integer.parseInt(branchId), Integer.parseInt(academicYearId), Integer.parseInt(organizationId), month, year, Integer.parseInt(studentEnrollmentId), typeId, examType, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The returned string is unused; onPostExecute reads the response field instead.
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			try {
				// When the background call failed, response is null and this line throws, so the
				// catch below shows the error message.
				String jsonData = response.getProperty("GetStudentObjectiveExamMarksDetailsBySubjectWiseResult").toString();
				// super is needed here: this class's own drawBarChart only refills the spinner, so
				// calling it would not draw the subject's bars.
				SubjectWiseExamAnalysisFragment.super.drawBarChart(new ArrayList<ExamMark>(Arrays.asList(new Gson().fromJson(jsonData, ExamMark[].class))));
			} catch (Exception e) {
				e.printStackTrace();
				showError("A network error occurred while communicating with the server. Please try again!");
			}
		}
	}
}
