/*
 * Shows a student's weekly timetable in six day tabs, Monday to Saturday, opening on today's tab.
 * onActivityCreated reads the stored ids and class teacher name from shared preferences, calls
 * setupViews to build the tabs and pager, then calls loadTimetable. When a network is connected,
 * FetchTimetableTask fetches the timetable through SchoolApi, parses each entry into the static
 * timetableEntries list, saves that list as JSON under TimeTableKey and installs a
 * TimetablePagerAdapter. Missing replies go to ViewUtils.showError, while parse or other errors
 * show a toast and finish the activity.
 */
package app.announcement;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TimetablePagerAdapter;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;
import app.listeners.SchoolApi;
import app.model.TimeTableEntry;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dalbenia.diskompally.activity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.ksoap2.serialization.SoapObject;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableFragment extends Fragment {
   public TabLayout tabLayout;
    public Activity activity;
    public ViewPager viewPager;
    public Context context;
    public String currentDay;
    public int currentTabIndex;
    public Typeface typeface;
    public LoadingDialog progressDialog;
    /**
     * Static, so the parsed entries are shared by every instance and stay referenced after this
     * fragment is gone. Each successful load clears and refills the list.
     */
    public static ArrayList<TimeTableEntry> timetableEntries = new ArrayList<TimeTableEntry>();
    public static SharedPreferences pref;
    /**
     * Editor from pref, created in onActivityCreated and used by the task to save the timetable.
     */
    public SharedPreferences.Editor editor;
    /**
     * The ids start as "0" and keep that value when their preference key is absent.
     */
    public String studentEnrollmentId = "0";
	public String branchSectionId = "0";
	public String academicYearId = "0";
    public String weekDayNumber;
    public TextView classTeacherView;
    public String classTeacherName;
    public String monthYear;
    public String workingPeriodsTotal, workingPeriodsPresent, percentages;
    public ConnectivityManager connectivityManager;

    public static LoadingDialog getProgressDialog(TimetableFragment timetableFragment) {
        return timetableFragment.progressDialog;
    }

    public TimetableFragment() {
    }


    /**
     * Needs getView(), so it runs after onCreateView. It also creates progressDialog, which
     * FetchTimetableTask shows, so it must run before loadTimetable.
     */
    public final void setupViews(){
        progressDialog = new LoadingDialog(getActivity(),
                R.drawable.spinner_loading_imag);
        classTeacherView = (TextView) getView().findViewById(R.id.cls_teacher);
        classTeacherView.setText("Class Teacher  : "+ classTeacherName);
        classTeacherView.setTypeface(typeface);

        // Locale.US keeps the day name in English so the comparisons below match whatever the
        // device language is.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.US); // the day of the week spelled out completely
        String dayOfTheWeek = simpleDateformat.format(new Date());
        tabLayout = (TabLayout)  getView().findViewById(R.id.tabs);
        currentDay = dayOfTheWeek;

        // Monday to Saturday map to day numbers 1 to 6 and tab indexes 0 to 5, so Wednesday gives
        // "3" and 2. Sunday matches no branch, so currentTabIndex keeps its prior value, 0 on a
        // new fragment.
        if (currentDay.equalsIgnoreCase("Monday")) {
        	weekDayNumber = "1";
            currentTabIndex = 0;
        }
        else if (currentDay.equalsIgnoreCase("Tuesday")) {
        	weekDayNumber = "2";
            currentTabIndex = 1;
        }
        else if (currentDay.equalsIgnoreCase("Wednesday")) {
        	weekDayNumber = "3";
        	currentTabIndex = 2;
        }
        else if (currentDay.equalsIgnoreCase("Thursday")) {
        	weekDayNumber = "4";
        	currentTabIndex = 3;
        }
        else if (currentDay.equalsIgnoreCase("Friday")) {
        	weekDayNumber = "5";
        	currentTabIndex = 4;
        }
        else if (currentDay.equalsIgnoreCase("Saturday")) {
        	weekDayNumber = "6";
        	currentTabIndex = 5;
        }

        tabLayout.addTab(tabLayout.newTab().setText("Monday"));
        tabLayout.addTab(tabLayout.newTab().setText("Tuesday"));
        tabLayout.addTab(tabLayout.newTab().setText("Wednesday"));
        tabLayout.addTab(tabLayout.newTab().setText("Thursday"));
        tabLayout.addTab(tabLayout.newTab().setText("Friday"));
        tabLayout.addTab(tabLayout.newTab().setText("Saturday"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        // Swiping the pager updates the selected tab, and tab selection is handled by
        // TimetableTabListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TimetableTabListener(this));
    }

    
    public final void loadTimetable(){
    	connectivityManager = (ConnectivityManager) context
    	        .getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (connectivityManager.getActiveNetworkInfo() != null
    	        && connectivityManager.getActiveNetworkInfo().isAvailable()
    	        && connectivityManager.getActiveNetworkInfo().isConnected()) {
    		// Fetches only when an active network is available and connected. Otherwise only a
    		// toast is shown, and the pager is left without an adapter.
    		new FetchTimetableTask().execute();
    	}else{
    		Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    	}

    }

    public class FetchTimetableTask extends AsyncTask<String, String, String>{
    	 public SoapObject response;
    	 @Override
	        public void onPreExecute() {
	            getProgressDialog(TimetableFragment.this).show();
	        }
    	@Override
    	public String doInBackground(String... params) {
    		try {
    			// A missing or non-numeric id makes parseInt throw. The exception is caught and
    			// response stays null, which onPostExecute reports through ViewUtils.showError.
    			response =	SchoolApi.getStudentTimeTable(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
    		}catch (Exception e) {
				e.printStackTrace();
			}
    		return null;
    	}
    	
    	@Override
    	public void onPostExecute(String result) {
    		try {
    			 // A null response and an absent Get_StudentTimeTableResult both fall through to
    			 // ViewUtils.showError and then to the dialog dismissal.
    			 if(response != null){
    				 if (response.getProperty("Get_StudentTimeTableResult")!=null){
    					 String timetableResponse = response.getProperty("Get_StudentTimeTableResult").toString();
    					 JSONArray jsonArray;
 			        	try {
 			        		jsonArray = new JSONArray(timetableResponse);
 			        		 // Cleared before parsing so a repeated load replaces the shared list
 			        		 // rather than appending to it.
 			        		 timetableEntries.clear();
 			        		for (int i=0; i < jsonArray.length(); i++) {
 								// Each array element must carry SubjectName, Duration and
 								// WeekDayNo. A missing key throws JSONException, which shows a
 								// toast and finishes the activity.
 								JSONObject jsonObject = jsonArray.getJSONObject(i);
 								String subjectName = jsonObject.getString("SubjectName");
 								String duration = jsonObject.getString("Duration");
 								String weekDayNo = jsonObject.getString("WeekDayNo");

 								 TimeTableEntry timeTableEntry = new TimeTableEntry();
 								 timeTableEntry.setSubjectName(subjectName);
 								 timeTableEntry.setDuration(duration);
 								 timeTableEntry.setWeekDayNo(weekDayNo);
 								 timetableEntries.add(timeTableEntry);
 					         }
 			        		 Gson gsonTimeEntries = new Gson();
 			        		 // The list is written back as JSON and committed synchronously under
 			        		 // TimeTableKey before the pager is built.
 			        		 String jsonCurrentTimetable = gsonTimeEntries.toJson(timetableEntries);
 					        	
 					        	editor.putString("TimeTableKey", jsonCurrentTimetable);
 					        	editor.commit();
 			        		 // The adapter is given the tab count, six, and the pager then opens
 			        		 // on the tab for today.
 			        		 TimetablePagerAdapter adapter = new TimetablePagerAdapter
 			                 (getActivity().getSupportFragmentManager(), tabLayout.getTabCount());
 			        		 viewPager.setAdapter(adapter);
 			        		viewPager.setCurrentItem(currentTabIndex);
 					
 						} catch (JSONException e) {
 							e.printStackTrace();
 							Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            // After finish, control still continues to the dismissal below, so the
                            // spinner is closed on this path too.
                            activity.finish();
 							
 						}
    				 }else
    					 ViewUtils.showError(activity);
    			
    			
    		}else
    			ViewUtils.showError(activity);

    			// Dismissal sits at the end of the outer try. If anything before it throws, the
    			// catch below shows a toast and finishes the activity instead.
    			if(getProgressDialog(TimetableFragment.this).isShowing())
    			   	   getProgressDialog(TimetableFragment.this).dismiss();
    		} catch (Exception e) {
    			e.printStackTrace();
    			Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
    		}
    	}
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       return inflater.inflate(R.layout.fragment_timetable, container, false);
       
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
		context = activity.getApplicationContext();
		setHasOptionsMenu(true);
				typeface = Typeface.createFromAsset(context.getAssets(),
						"Calibri.ttf");
		pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		editor = pref.edit();
		studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
		branchSectionId = pref.getString("BranchSectionIDKey", branchSectionId);
		academicYearId = pref.getString("AcademicyearIdKey", academicYearId);
		classTeacherName = pref.getString("ClassTeacherNameKey", classTeacherName);
		monthYear = pref.getString("MonthYear", monthYear);
		workingPeriodsTotal = pref.getString("twps", workingPeriodsTotal);
		workingPeriodsPresent = pref.getString("pwps", workingPeriodsPresent);
		percentages = pref.getString("percentages", percentages);
		setupViews();
		// This overwrites the day number chosen in setupViews, so weekDayNumber is "1" after this
		// method whatever the day.
		weekDayNumber = "1";
		loadTimetable();
    	
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    }
}
