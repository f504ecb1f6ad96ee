/*
 * Fetches a student's per-subject marks for one exam from a SOAP service and shows them twice: as
 * a bar chart of percentages and as a table ending in a TOTAL row. onActivityCreated reads ids
 * from preferences and from the host ObjectiveDetailActivity, then runs initViews and loadMarks.
 * loadMarks starts MarksLoadTask only when a network is connected. The task calls SchoolApi in the
 * background. Its onPostExecute fills the static markEntries, sorts them, draws the chart, appends
 * the total, builds the table and reveals mainLayout. A missing response opens a non-cancelable
 * dialog whose button finishes the host activity through ExitAlertListener.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.listeners.SchoolApi;

import app.model.MarkEntry;
import app.utils.LoadingDialog;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.dalbenia.diskompally.activity.ObjectiveDetailActivity;
import com.dalbenia.diskompally.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.ksoap2.serialization.SoapObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarksResultFragment extends Fragment {

	/**
	 * Public so ExitAlertListener can finish the host activity from the error dialog.
	 */
	public Activity activity;
	private Context context;
	/**
	 * Static, so all instances share one list; it is cleared only when a non-empty result arrives.
	 */
	private static ArrayList<MarkEntry> markEntries = new ArrayList<>();
	private String studentEnrollmentId, branchSectionId;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ConnectivityManager connectivity;
	private Typeface typeface;
	private TextView alertText;
	private LoadingDialog progressDialog;
	BarChart barChart;
	ArrayList<BarEntry> barEntries;
	ArrayList<String> barLabels;
	BarDataSet dataSet;
	BarData barData;
	int detailId;
	String examName;
	int examId;
	String detailTitle;
	private LinearLayout mainLayout;
	private TableLayout marksTable;

	/**
	 * The background call stores its result in response; onPostExecute runs on the main thread and
	 * does all parsing and view work from that field.
	 */
	public class MarksLoadTask extends AsyncTask<String, String, String> {
		private SoapObject response;

		@Override
		protected String doInBackground(String... params){
			try{
				// A null or non-numeric id makes parseInt throw, which the catch swallows, so
				// response stays null and onPostExecute shows the network error dialog.
				response = SchoolApi.getStudentMarks(context, examId, Integer.parseInt(branchSectionId), Integer.parseInt(studentEnrollmentId), detailId);
				
				
			}
			catch (Exception e){
				e.printStackTrace();
			}
			// The return value is ignored; onPostExecute reads the response field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed first, so it closes on every outcome.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			if(response != null){
				try{
					
					// A response without this property counts as a network error, the same as a
					// null response.
					if(response.getProperty("get_StudentMarksResult") != null)
					{
						String jsonData = response.getProperty("get_StudentMarksResult").toString();
						JSONObject jsonObject = new JSONObject(jsonData);
						try{
							JSONArray overallexamResult = jsonObject.getJSONArray("OverallexamResult");
							// An empty OverallexamResult shows "No Data Available"; a JSONException
							// below falls through with no dialog. Either way mainLayout stays
							// hidden. Only a full success reaches the return.
							if(overallexamResult.length() > 0)
							{
								markEntries.clear();
								// Running totals across subjects feed the TOTAL row, e.g. marks
								// "12.5" and "7" give totalMarks 19.5.
								int totalCorrect = 0, totalInCorrect = 0, totalUnattempted = 0, totalWrongQns = 0;
								float totalMarks = 0;
								for (int i =0; i< overallexamResult.length(); i++) {
									JSONObject eachObject = overallexamResult.getJSONObject(i);
									String subjectName = eachObject.getString("SubjectName");
									String correct = eachObject.getString("SubCorrect");
									String inCorrect = eachObject.getString("SubInCorrect");
									String unattempted = eachObject.getString("SubUnAttempted");
									String wrongQns = eachObject.getString("WrongQns");
									String marks = eachObject.getString("SubMarks");
									String classRank = eachObject.getString("SubRank");
									String overallRank = eachObject.getString("SubORank");
									String maxMarks = eachObject.getString("SubMaxMarks");
									String totalRank = eachObject.getString("TotalRank");
									String totalORank = eachObject.getString("TotalORank");

									// Entries without SubjectID get order "0" and so sort ahead of
									// any positive id.
									String orderID = "0";
									if(eachObject.has("SubjectID"))
									{
										 orderID = eachObject.getString("SubjectID");
									}
	
									MarkEntry markEntry = new MarkEntry();
									markEntry.setSubjectName(subjectName);
									markEntry.setCorrect(correct);
									markEntry.setIncorrect(inCorrect);
									markEntry.setUnattempted(unattempted);
									markEntry.setWrongQuestions(wrongQns);
									markEntry.setMarks(marks);
									markEntry.setClassRank(classRank);
									markEntry.setOverallRank(overallRank);
									markEntry.setMaxMarks(maxMarks);
									markEntry.setOrderId(orderID);
									markEntry.setTotalRank(totalRank);
									markEntry.setTotalOverallRank(totalORank);

									// A count that is not an integer throws NumberFormatException,
									// not JSONException, so it reaches the outer catch: only a
									// stack trace, no dialog, mainLayout stays hidden.
									totalCorrect +=Integer.parseInt(correct);
									totalInCorrect +=Integer.parseInt(inCorrect);
									totalUnattempted +=Integer.parseInt(unattempted);
									totalWrongQns +=Integer.parseInt(wrongQns);
									totalMarks +=Float.parseFloat(marks);

									markEntries.add(markEntry);
								}
								// Sorting before showChart puts the bars in subject order, and
								// charting before the TOTAL row is appended keeps the total out of
								// the chart.
								Collections.sort(markEntries, new SubjectOrderComparator(this));
								showChart();
								MarkEntry markEntry = new MarkEntry();
								markEntry.setSubjectName("TOTAL");
								// The total ranks come from the first sorted entry; the length
								// check above guarantees there is one.
								markEntry.setOverallRank(markEntries.get(0).getTotalOverallRank());
								markEntry.setClassRank(markEntries.get(0).getTotalRank());
								markEntry.setCorrect(String.valueOf(totalCorrect));
								markEntry.setIncorrect(String.valueOf(totalInCorrect));
								markEntry.setUnattempted(String.valueOf(totalUnattempted));
								markEntry.setWrongQuestions(String.valueOf(totalWrongQns));
								markEntry.setMarks(String.valueOf(totalMarks));
								markEntries.add(markEntry);

								// Only this full-success path reveals mainLayout.
								buildMarksTable();
								mainLayout.setVisibility(View.VISIBLE);
								return;
							}
							// Reached only when OverallexamResult is empty.
							alertText.setVisibility(View.VISIBLE);
						}
						catch (JSONException e){
							e.printStackTrace();
						}

					}
					else{
						showErrorDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				}
				catch (Exception e){
					e.printStackTrace();
					
				}
			}
			else{
				showErrorDialog("A network error occurred while communicating with the server. Please check your internet connection!");
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}
	}

	/**
	 * Width 0 plus a weight makes each cell's share proportional to flexibility; header and data
	 * use the same weights, 2,1,1,1,1,2,2,2 summing to 12, so the columns line up and the subject
	 * takes 2/12 of the row.
	 */
	public TextView createDataCell(String value, int flexibility){
		TextView textView = new TextView(activity);
		textView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, flexibility));
		textView.setText(value);
		textView.setTextSize(12);
		textView.setTextColor(Color.BLACK);
		textView.setTypeface(typeface);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(5, 10, 5, 10);
		textView.setBackgroundResource(noman.weekcalendar.R.drawable.border);
		return textView;
	}

	public TextView createHeaderCell(String value, int flexibility){
		TextView textView = new TextView(activity);
		textView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, flexibility));
		textView.setText(value);
		textView.setTextSize(12);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(typeface);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(noman.weekcalendar.R.drawable.border);
		textView.setPadding(5, 7, 5, 7);
		return textView;
	}

	/**
	 * The table is rebuilt from scratch: marksTable is emptied, then a fresh inner TableLayout
	 * with the header and one row per entry, TOTAL last, is added to it once.
	 */
	private void buildMarksTable(){
		marksTable.removeAllViews();
		//Create table header and add to the table
		TableLayout tableLayout = new TableLayout(activity);
		TableRow headerRow = new TableRow(activity);
		TextView subjectName = createHeaderCell( "Subject Name", 2);
		// C, W, U and D head the correct, incorrect, unattempted and wrong-question counts, in the
		// order the data cells below are added.
		TextView correct = createHeaderCell("C", 1);
		TextView wrongAns = createHeaderCell("W", 1);
		TextView unAttempted = createHeaderCell("U", 1);
		TextView wrongQuestions = createHeaderCell("D", 1);
		TextView marks = createHeaderCell("Marks", 2);
		TextView classRank = createHeaderCell("Class Rank", 2);
		TextView overallRank = createHeaderCell("Overall Rank", 2);
		headerRow.addView(subjectName);
		headerRow.addView(correct);
		headerRow.addView(wrongAns);
		headerRow.addView(unAttempted);
		headerRow.addView(wrongQuestions);
		headerRow.addView(marks);
		headerRow.addView(classRank);
		headerRow.addView(overallRank);
		headerRow.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
		tableLayout.addView(headerRow);

		for(int i=0; i<markEntries.size(); i++){
			TableRow dataRow = new TableRow(activity);
			TextView subjectName_ = createDataCell(markEntries.get(i).getSubjectName(), 2);
			TextView correct_ = createDataCell(markEntries.get(i).getCorrect(), 1);
			TextView wrongAns_ = createDataCell(markEntries.get(i).getIncorrect(), 1);
			TextView unAttempted_ = createDataCell(markEntries.get(i).getUnattempted(), 1);
			TextView wrongQuestions_ = createDataCell(markEntries.get(i).getWrongQuestions(), 1);
			
			// "##.##" prints at most two decimals and drops trailing zeros, e.g. "7.0" shows as 7
			// and "12.333" as 12.33.
			DecimalFormat decimalFormat = new DecimalFormat("##.##");
			TextView marks_ = createDataCell(decimalFormat.format(Double.parseDouble(markEntries.get(i).getMarks())), 2);
			
			TextView classRank_ = createDataCell(markEntries.get(i).getClassRank(), 2);
			TextView overallRank_ = createDataCell(markEntries.get(i).getOverallRank(), 2);

			dataRow.addView(subjectName_);
			dataRow.addView(correct_);
			dataRow.addView(wrongAns_);
			dataRow.addView(unAttempted_);
			dataRow.addView(wrongQuestions_);
			dataRow.addView(marks_);
			dataRow.addView(classRank_);
			dataRow.addView(overallRank_);

			int bgColor = Color.WHITE;
			// Even rows, starting with the first data row at index 0, are white; odd rows use the
			// light gray.
			if(i % 2 == 0){
				bgColor = Color.WHITE;
			}
			else{
				bgColor = getResources().getColor(R.color.gray_accentlite);
			}
			dataRow.setBackgroundColor(bgColor);
			tableLayout.addView(dataRow);
		}

		marksTable.addView(tableLayout);
	}

	/**
	 * Non-cancelable, so the only way out is the button, which finishes the host activity.
	 */
	private void showErrorDialog(String message){
		AlertDialog.Builder  alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
		alertBuilder.setMessage(message);
		alertBuilder.setCancelable(false);
		alertBuilder.setPositiveButton(android.R.string.yes, new ExitAlertListener(this));
		alertBuilder.show();
	}


	/**
	 * Without a connected network only a toast appears; no task runs, so mainLayout and the
	 * no-data text both stay hidden.
	 */
	private void loadMarks(){
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable() && connectivity.getActiveNetworkInfo().isConnected()){
			new MarksLoadTask().execute();
		}
		else{
			Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	public void fillBarEntries(){
		for(int i =0; i<markEntries.size(); i++){
			// Each bar is the subject's percentage, marks*100/maxMarks, at x index i; e.g. 18 of
			// 25 gives 72, inside the fixed 0 to 100 axes set in showChart.
			float total = Float.parseFloat(markEntries.get(i).getMarks()) * 100 / Float.parseFloat(markEntries.get(i).getMaxMarks());
			barEntries.add(new BarEntry(total, i));
		}

	}

	public void fillBarLabels(){
		for(int i=0; i<markEntries.size(); i++){
			// Labels are inserted at the same index as their bar entry, so label i names bar i.
			barLabels.add(i, markEntries.get(i).getSubjectName());
		}
	}

	private void showChart(){
		fillBarEntries();
		fillBarLabels();

		barChart.setDescription("");

		YAxis leftAxis = barChart.getAxisLeft();
		leftAxis.setAxisMaxValue(100f);
		leftAxis.setAxisMinValue(0f);

		YAxis rightAxis = barChart.getAxisRight();
		rightAxis.setAxisMaxValue(100f);
		rightAxis.setAxisMinValue(0f);

		// The data set wraps the entries filled above, and BarData pairs it with the labels list
		// for the x axis.
		dataSet = new BarDataSet(barEntries, "Result");
		barData = new BarData(barLabels, dataSet);
		dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
		barChart.setData(barData);
		// Bars grow in along the Y axis over 3000 milliseconds.
		barChart.animateY(3000);

	}

	/**
	 * Must run before loadMarks, because MarksLoadTask shows and dismisses progressDialog and
	 * fills the views and lists created here.
	 */
	private void initViews(){
		progressDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
		mainLayout = (LinearLayout) getView().findViewById(R.id.ll_main);
		barChart = (BarChart) getView().findViewById(R.id.objResultBarChart);
		marksTable = (TableLayout) getView().findViewById(R.id.marks_table);
		alertText = (TextView) getView().findViewById(R.id.alert_message_text_assessment);
		alertText.setText("No Data Available");
		alertText.setTypeface(typeface);
		alertText.setVisibility(View.GONE);
		mainLayout.setVisibility(View.GONE);
		barLabels = new ArrayList<>();
		barEntries = new ArrayList<BarEntry>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
		setHasOptionsMenu(true);
		activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
		int sdkVersion = Build.VERSION.SDK_INT;
		typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// The current field value, null at this point, is the fallback when the key is absent.
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
		branchSectionId = preferences.getString("BranchSectionIDKey", branchSectionId);
		// The cast means this fragment only works inside ObjectiveDetailActivity, which supplies
		// the detail type, exam id, exam name and date.
		detailId = ((ObjectiveDetailActivity)activity).typeId;
		examName = ((ObjectiveDetailActivity)activity).examName;
		examId = ((ObjectiveDetailActivity)activity).examinationId;
		detailTitle = ((ObjectiveDetailActivity)activity).date;
		
		
		initViews();
		loadMarks();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.fragment_marks_result, container, false);
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
