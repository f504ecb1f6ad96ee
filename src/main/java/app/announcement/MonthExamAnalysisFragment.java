/*
 * Shows one student's marks for a chosen month and exam type as a bar chart, one bar per subject.
 * onActivityCreated loads stored ids from shared preferences and the month, year, exam type and
 * type id from the launching intent, then calls setupChart, which styles the chart and calls
 * checkNetworkAndLoad. When a network is connected, ExamAnalysisLoader fetches the marks through
 * SchoolApi off the main thread, parses the JSON result with Gson and hands the list to
 * drawBarChart. Any failure to get or parse the result ends in showError.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.utils.LoadingDialog;
import app.listeners.SchoolApi;
import app.model.ExamMark;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.dalbenia.diskompally.activity.R;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

public class MonthExamAnalysisFragment extends Fragment {
	public Activity activity;
	public Context context;
	public Typeface typeface;
	/**
	 * Created in setupChart and shown or dismissed by ExamAnalysisLoader, so setupChart must run
	 * before any load starts.
	 */
	public LoadingDialog progressDialog;
	public BarChart chart;
	public String monthName = "";
	public String branchId;
	public String studentEnrollmentId;
	public String organizationId;
	public String locationId;
	public String userId;
	/**
	 * year and month, like typeId and examType, start at 0 and keep that value when the launching
	 * intent has no matching extra.
	 */
	public int year = 0;
	public int month = 0;
	public String courseYearId;
	public String courseTypeId;
	public String academicYearId;
	public String classId;
	public SharedPreferences preferences;
	public int typeId = 0;
	public ConnectivityManager connectivityManager ;
	public int examType = 0;
	
	 
	
	
	public MonthExamAnalysisFragment() {
		
	}
	
	public static LoadingDialog getProgressDialog(
			MonthExamAnalysisFragment fragment) {
		return fragment.progressDialog;
	}
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // Inflate the layout for this fragment
	       return inflater.inflate(R.layout.fragment_month_wise_exam_analysis, container, false);
	    }

	 
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        activity = getActivity();
			// The application context serves assets, preferences, the connectivity service and
			// toasts, while activity is kept for the dialogs built in setupChart and showError.
			context = activity.getApplicationContext();
			// Android 4.1 (JELLY_BEAN) and later get the museo_sans_500 font, and older versions
			// fall back to Roboto-Regular from assets.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
				 typeface = Typeface.createFromAsset(context.getAssets(),
							"museo_sans_500.ttf");
			else
				 typeface = Typeface.createFromAsset(context.getAssets(),
							"Roboto-Regular.ttf");
			preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
			// Each id keeps its current field value when its key is absent, and that value is null
			// for all but branchId, which falls back to "0".
			userId = preferences.getString("UseridKey", userId);
			studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId); 
			classId = preferences.getString("ClassidKey", classId);
			academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
			courseYearId = preferences.getString("CourseYearIDKey", courseYearId);
			courseTypeId = preferences.getString("CourseTypeIDKey", courseTypeId);
			organizationId = preferences.getString("orgnizationIdKey", organizationId);
			locationId = preferences.getString("LocIdKey", locationId);
			branchId = preferences.getString("BranchIdKey", "0");
			
			
			Bundle extras = activity.getIntent().getExtras();
			month = extras.getInt("Month", month);
			year = extras.getInt("Year", year);
			examType = extras.getInt("ExamType", examType);
			monthName = extras.getString("MonthName", "");
			typeId = extras.getInt("TypeId", typeId);
			
			// setupChart needs getView(), which is available here because onCreateView has already
			// returned the inflated layout.
			setupChart();
			}
	 
	 /**
	  * Runs the SOAP request on a background thread and handles the reply on the main thread. It
	  * reads the fragment's fields directly, so they must be filled before execute.
	  */
	 public class ExamAnalysisLoader extends AsyncTask<String, String, String>{
	        public SoapObject response;
	        @Override
	        public void onPreExecute() {
	            getProgressDialog(MonthExamAnalysisFragment.this).show();
	        }
	        @Override
	        public String doInBackground(String... params) {
	        	try {
	        		// Every stored id is parsed with Integer.parseInt, so a missing or non-numeric
	        		// id throws. The exception is caught here and leaves response null, which
	        		// onPostExecute reports through showError.
	        		response = SchoolApi.getStudentObjectiveExamMarksDetailsByExamType(context, Integer.parseInt(classId), Integer.parseInt(branchId), Integer.parseInt(academicYearId), Integer.parseInt(organizationId), month, year, Integer.parseInt(studentEnrollmentId), typeId, examType);
	    		}
	    		catch (Exception e) {
	    			e.printStackTrace();
	    		}
	            // The result string is unused, because onPostExecute reads the response field
	            // instead.
	            return null;
	        }
	        @Override
	        public void onPostExecute(String result) {
	        	
	            // The spinner is dismissed first, on every path, before the chart is drawn or an
	            // error is shown.
	            if(getProgressDialog(MonthExamAnalysisFragment.this).isShowing())
	            	getProgressDialog(MonthExamAnalysisFragment.this).dismiss();
	        	if(response != null){
	                try{
	                	// A reply without the GetStudentObjectiveExamMarksDetailsByExamTypeResult
	                	// property is treated the same as a network failure.
	                	if(response.getProperty("GetStudentObjectiveExamMarksDetailsByExamTypeResult") != null){
	                		String jsonData = response
	                        		.getProperty("GetStudentObjectiveExamMarksDetailsByExamTypeResult").toString();
	                		ArrayList<ExamMark> examMarks = new ArrayList<ExamMark>();
	                		Gson gson = new Gson();
	                		// ExamMarksTypeToken supplies the full ArrayList<ExamMark> type so
	                		// Gson builds ExamMark objects rather than plain maps.
	                		examMarks = gson.fromJson(jsonData,
	                                new ExamMarksTypeToken(
	                                        ExamAnalysisLoader.this).getType());
	                		drawBarChart(examMarks);
	                	}else{
	                		showError("A network error occurred while communicating with the server. Please try again!");
	                	}
	                	
	                	
	                }catch (Exception e) {
	                	e.printStackTrace();
	                	showError("A network error occurred while communicating with the server. Please try again!");
					}
	                
	        	}else{
	        		showError("A network error occurred while communicating with the server. Please try again!");
	        	}
	        }
	    }
	 
	public final void checkNetworkAndLoad(){
		connectivityManager = (ConnectivityManager) context
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		// Loading starts only when an active network exists and reports itself both available and
		// connected. Otherwise a toast is shown and nothing is fetched.
		if (connectivityManager.getActiveNetworkInfo() != null
		        && connectivityManager.getActiveNetworkInfo().isAvailable()
		        && connectivityManager.getActiveNetworkInfo().isConnected()) {
			new ExamAnalysisLoader().execute();
		}else{
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
		
	}
	 /**
	  * Builds the loading dialog and the chart's fixed styling, then starts the load, so both
	  * exist before the loader shows the dialog or fills the chart.
	  */
	 public final void setupChart(){
		 progressDialog = new LoadingDialog(activity,
	                R.drawable.spinner_loading_imag);  
		 chart = (BarChart) getView().findViewById(R.id.chart_month_exam_marks);
		 chart.setDrawBarShadow(false);

		 chart.setDrawValueAboveBar(true);

		 chart.setDescription("");

		 chart.setMaxVisibleValueCount(60);

		 chart.setPinchZoom(false);

		 chart.setDrawGridBackground(false);
		 
		 XAxis xl = chart.getXAxis();
		 xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		 xl.setTypeface(typeface);
		 xl.setDrawAxisLine(true);
		 xl.setDrawGridLines(false);
		 
		 YAxis leftAxis = chart.getAxisLeft();
		 leftAxis.setTypeface(typeface);
		 leftAxis.setDrawAxisLine(true);
		 leftAxis.setDrawGridLines(true);
		 // Both y axes start at 0 so bar heights are compared from a common base.
		 leftAxis.setAxisMinValue(0f);

		 YAxis rightAxis = chart.getAxisRight();
		 rightAxis.setTypeface(typeface);
		 rightAxis.setDrawAxisLine(true);
		 rightAxis.setDrawGridLines(false);
		 rightAxis.setAxisMinValue(0f);
		 
		 chart.setFitsSystemWindows(false);
		
		 chart.animateY(2500);
		
		checkNetworkAndLoad();
		 }
	 
	 /**
	  * Turns the mark list into one bar per subject. The list index is the x value, and subject
	  * names go into a custom legend instead of onto the axis.
	  */
	 public void drawBarChart(ArrayList<ExamMark> examMarks){
		
		 
			ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
			ArrayList<String> xVals = new ArrayList<String>();
			String[] subjects = new String[examMarks.size()];
			for (int i = 0; i < examMarks.size(); i++) {
				// For marks of 45 and 78 this yields entries (45, 0) and (78, 1) with x labels "0"
				// and "1".
				yVals1.add(new BarEntry((float)examMarks.get(i).getMarks(), i));
				xVals.add(String.valueOf(i));
				subjects[i] = examMarks.get(i).getSubjectName();
			}
			 int[] colors = { Color.rgb(136, 180, 187), Color.rgb(42, 109, 130), Color.rgb(
		                217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254,
		                247, 120), Color.rgb(106, 167, 134), Color.rgb(53, 194,
		                209), Color.rgb(148, 212, 212), Color.rgb(64, 89, 128),
		                Color.rgb(149, 165, 124), Color.rgb(217, 184, 162),
		                Color.rgb(191, 134, 134), Color.rgb(179, 48, 80),
		                Color.rgb(193, 37, 82), Color.rgb(255, 102, 0),
		                Color.rgb(245, 199, 0), Color.rgb(106, 150, 31),
		                Color.rgb(179, 100, 53), Color.rgb(192,255,140),
		                Color.rgb(255,247,140), Color.rgb(255,208,140),
		                Color.rgb(118,174,175), Color.rgb(140,234,255),
		                Color.rgb(207,248,246), Color.rgb(255,140,157)};
			 
			 // A colour is taken from the palette by position only when there are fewer subjects
			 // than its 25 entries. With 25 or more subjects the loop is skipped and coloursList
			 // keeps its default zeros.
			 int[] coloursList = new int[subjects.length];
			 if(subjects.length < colors.length){
				 for(int i=0; i<subjects.length; i++){
					 coloursList[i] = colors[i]; 
				 }
			 }
			
			BarDataSet set1;

			    // create a dataset and give it a label
			    set1 = new BarDataSet(yVals1, "DataSet 1");
			    set1.setColors(coloursList);
			     
			    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
			    dataSets.add(set1);
			    BarData data = new BarData(xVals, dataSets);
			    data.setValueTextSize(10f);
			    data.setValueTypeface(typeface);
			    Legend legends = chart.getLegend();
			    legends.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
			    // The legend pairs coloursList with subject names by index, matching the bar
			    // colours set on set1, so bar i and legend entry i share colour i.
			    legends.setCustom(coloursList, subjects);
			    legends.setFormSize(10f);
			    legends.setXEntrySpace(10f);
			    legends.setForm(Legend.LegendForm.CIRCLE);
			    legends.setWordWrapEnabled(true);
			    chart.setData(data);
		 
	 }
	 
	 /**
	  * Shows a non-cancelable alert with one positive button handled by ExamErrorDialogListener,
	  * so the user can leave it only through that button.
	  */
	 public final void showError(String errMessage){
		   AlertDialog.Builder mbuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
			mbuilder.setMessage(errMessage);
			mbuilder.setCancelable(false);
			mbuilder.setPositiveButton(android.R.string.yes, new ExamErrorDialogListener(this));
			mbuilder.show();
	 }

}
