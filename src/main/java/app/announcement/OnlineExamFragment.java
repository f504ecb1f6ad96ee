/*
 * Runs a student's online exams through SchoolApi. Every server call is an ExamCall: it shows the
 * shared loading dialog, makes its call off the UI thread, then hands done the text of the
 * property named after the operation plus "Result", or shows the error alert. The list comes from
 * EntryListLoader. A tap on an unsubmitted exam chains the syllabus, the Start button's
 * loadQuestions, showQuestions and Submit's saveAnswers, and a successful save reloads the list
 * through loadExams. A submitted exam instead loads its answer sheet and shows it in one message.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.listeners.SchoolApi;
import app.model.ListEntry;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.R;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * The student's online examinations. Tapping one not yet submitted shows its syllabus and then
 * its questions, one choice each, and saves the answers; tapping a submitted one shows the
 * answers given and the correct ones.
 */
public class OnlineExamFragment extends Fragment implements AdapterView.OnItemClickListener {

	public Activity activity;
	public Context context;
	public SharedPreferences preferences;
	public String userId, studentEnrollmentId, academicYearId;
	/**
	 * The ListEntry objects behind the list; taps index this list by position.
	 */
	public ArrayList<ListEntry> entries = new ArrayList<>();
	public ListView listView;
	public TextView alertText;
	public LoadingDialog loadingDialog;

	public OnlineExamFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_online_exam, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		// The ids are kept as strings and parsed at each call. A missing key keeps the null field,
		// so the parse throws inside the ExamCall and ends in the error alert.
		userId = preferences.getString("UseridKey", userId);
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
		academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);

		loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
		listView = (ListView) getView().findViewById(R.id.listview_online_exams);
		alertText = (TextView) getView().findViewById(R.id.alert_message_text);
		alertText.setText("No Data Available");
		alertText.setVisibility(View.GONE);
		listView.setOnItemClickListener(this);
		// Runs only after the views and ids are in place, because the tasks read both.
		loadExams();
	}

	public final void loadExams() {
		// Checked on every load, including the reload after a save; offline, the list keeps what
		// it had.
		if (ViewUtils.isNetworkAvailable(context)) {
			new EntryListLoader().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/** A call of SchoolApi in the background; done(reply text) runs after, or the error alert. */
	public abstract class ExamCall extends AsyncTask<String, String, String> {
		public final String resultName;
		public SoapObject response;

		public ExamCall(String operation) {
			// For example, GET_StudentOnlineExaminations reads GET_StudentOnlineExaminationsResult
			// from the reply.
			resultName = operation + "Result";
		}

		/**
		 * Runs on the background thread, so it must not touch views. Its exceptions are caught in
		 * doInBackground and leave response null.
		 */
		public abstract SoapObject call() throws Exception;

		/**
		 * Runs on the UI thread with the result text; an exception thrown from it shows the error
		 * alert.
		 */
		public abstract void done(String data) throws Exception;

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				response = call();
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
				// A null response throws here. A failed call therefore ends in the same error
				// alert as an exception from done.
				done(response.getProperty(resultName).toString());
			} catch (Exception e) {
				e.printStackTrace();
				ViewUtils.showError(activity);
			}
		}
	}

	public class EntryListLoader extends ExamCall {
		public EntryListLoader() {
			super("GET_StudentOnlineExaminations");
		}

		@Override
		public SoapObject call() {
			// The ids are parsed inside call, so a bad stored value fails in the background like a
			// network error.
			return SchoolApi.getStudentOnlineExaminations(context, Integer.parseInt(studentEnrollmentId),
					Integer.parseInt(academicYearId));
		}

		@Override
		public void done(String data) {
			// Gson reads the JSON array into ListEntry objects. entries is refilled in place, and
			// a new adapter shows each row through its toString.
			ArrayList<ListEntry> list = new Gson().fromJson(data, new ResultHolder(this).getType());
			entries.clear();
			entries.addAll(list);
			listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, entries));
			alertText.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Declared final so the anonymous ExamCalls below can still use the tapped entry after
		// this method returns.
		final ListEntry entry = entries.get(position);
		// isSubmitted picks the path: the answer sheet for a finished exam, or the syllabus and
		// then the test for an open one.
		if (entry.isSubmitted()) {
			new ExamCall("GET_StudentOnlineExaminations_Answers") {
				@Override
				public SoapObject call() {
					return SchoolApi.getStudentOnlineExaminationsAnswers(context, Integer.parseInt(studentEnrollmentId),
							entry.getOnlineExaminationId());
				}

				@Override
				public void done(String data) throws Exception {
					JSONArray answers = new JSONArray(data);
					StringBuilder text = new StringBuilder();
					// Rows are numbered from 1. The first, for example, gives a "1. " question
					// line, a "Your answer:" line, a "Correct answer:" line and a blank line; trim
					// drops the trailing newlines after the last row.
					for (int i = 0; i < answers.length(); i++) {
						JSONObject answer = answers.getJSONObject(i);
						text.append(i + 1).append(". ").append(answer.getString("Question"))
								.append("\nYour answer: ").append(answer.getString("Answer"))
								.append("\nCorrect answer: ").append(answer.getString("CorrectAnswer")).append("\n\n");
					}
					// A null action gives a dialog with only an OK button.
					showMessage(entry.getExaminationName(), text.toString().trim(), null, null);
				}
			}.execute();
		} else {
			new ExamCall("GET_OnlineExaminationSyllabus") {
				@Override
				public SoapObject call() {
					return SchoolApi.getOnlineExaminationSyllabus(context, entry.getOnlineExaminationId());
				}

				@Override
				public void done(String data) throws Exception {
					JSONArray topics = new JSONArray(data);
					// For example, two topics give "Syllabus:" followed by each topic on its own
					// line.
					StringBuilder text = new StringBuilder("Syllabus:");
					for (int i = 0; i < topics.length(); i++) {
						text.append("\n").append(topics.getJSONObject(i).getString("Syllabus"));
					}
					// Start begins the test by loading the questions; Cancel leaves the exam
					// untouched.
					showMessage(entry.getExaminationName(), text.toString(), "Start", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loadQuestions(entry);
						}
					});
				}
			}.execute();
		}
	}

	/**
	 * Called only from the syllabus dialog's Start button; the questions JSON goes straight to
	 * showQuestions.
	 */
	public final void loadQuestions(final ListEntry entry) {
		new ExamCall("GET_StudentOnlineExaminations_Questions") {
			@Override
			public SoapObject call() {
				return SchoolApi.getStudentOnlineExaminationsQuestions(context, Integer.parseInt(studentEnrollmentId),
						entry.getOnlineExaminationId());
			}

			@Override
			public void done(String data) throws Exception {
				showQuestions(entry, new JSONArray(data));
			}
		}.execute();
	}

	/** Each question with its options as radio buttons; Submit saves the chosen option numbers. */
	public final void showQuestions(final ListEntry entry, final JSONArray questions) throws Exception {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 16, 32, 16);
		// One group per question, kept in question order so Submit can pair group i with question
		// i.
		final ArrayList<RadioGroup> groups = new ArrayList<>();
		for (int i = 0; i < questions.length(); i++) {
			JSONObject question = questions.getJSONObject(i);
			TextView questionText = new TextView(activity);
			questionText.setText((i + 1) + ". " + question.getString("Question"));
			layout.addView(questionText);
			RadioGroup group = new RadioGroup(activity);
			// Options are read as Option1, Option2 and so on until the first missing key; a
			// question with none gets an empty group.
			for (int option = 1; question.has("Option" + option); option++) {
				RadioButton button = new RadioButton(activity);
				// The button id is the option number, so the group's checked id is the chosen
				// option, or -1 when none is checked.
				button.setId(option);
				button.setText(question.getString("Option" + option));
				group.addView(button);
			}
			layout.addView(group);
			groups.add(group);
		}
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(layout);
		// Not cancelable: the dialog closes only through Cancel, which saves nothing, or through
		// Submit.
		new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
				.setTitle(entry.getExaminationName())
				.setView(scrollView)
				.setCancelable(false)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							JSONArray answers = new JSONArray();
							for (int i = 0; i < groups.size(); i++) {
								JSONObject answer = new JSONObject();
								// Each answer row carries the exam and enrollment ids, the
								// question's id and the chosen option number.
								answer.put("OnlineExaminationID", entry.getOnlineExaminationId());
								// parseInt can throw here. The catch turns that, or a question row
								// without QuestionID, into the error alert, and nothing is saved.
								answer.put("StudentEnrollmentID", Integer.parseInt(studentEnrollmentId));
								answer.put("QuestionID", questions.getJSONObject(i).getInt("QuestionID"));
								// An unanswered question is sent as option 0.
								answer.put("AnswerOption", Math.max(groups.get(i).getCheckedRadioButtonId(), 0));
								answers.put(answer);
							}
							// All rows go to the server in a single call, as one JSON array
							// string.
							saveAnswers(answers.toString());
						} catch (Exception e) {
							e.printStackTrace();
							ViewUtils.showError(activity);
						}
					}
				})
				.show();
	}

	public final void saveAnswers(final String answersJson) {
		new ExamCall("Save_OnlineExaminationAnswers") {
			@Override
			public SoapObject call() {
				// The save is made under the stored user id rather than the enrollment id.
				return SchoolApi.saveOnlineExaminationAnswers(context, Integer.parseInt(userId), answersJson);
			}

			@Override
			public void done(String data) {
				// Only the exact text "1" counts as saved. Any other reply shows the error alert,
				// and the list is not reloaded.
				if (data.equals("1")) {
					Toast.makeText(context, "Answers submitted", Toast.LENGTH_SHORT).show();
					// Reloads through loadExams, the same network check as the first load.
					loadExams();
				} else {
					ViewUtils.showError(activity);
				}
			}
		}.execute();
	}

	public final void showMessage(String title, String message, String action, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
		builder.setTitle(title);
		builder.setMessage(message);
		// With an action, that button runs the listener and a Cancel button is added; without one,
		// only OK is shown, which just closes the dialog.
		if (action != null) {
			builder.setPositiveButton(action, listener);
			builder.setNegativeButton(android.R.string.cancel, null);
		} else {
			builder.setPositiveButton(android.R.string.ok, null);
		}
		builder.show();
	}
}
