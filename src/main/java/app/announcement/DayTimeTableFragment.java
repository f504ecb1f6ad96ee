/*
 * Shows one weekday's timetable as a two-column table of subject and faculty, built from a JSON
 * list stored in shared preferences. The day name goes in through the constructor and the fragment
 * arguments, and onActivityCreated reads it back. That method then sets up the context, typeface
 * and preferences and calls loadTimeTable. loadTimeTable parses the stored list into the static
 * list, turns the day name into a day code, and hands off to renderRows. renderRows keeps the
 * entries for that code and shows the no-data text when none qualify.
 */
package app.announcement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.TimeTableEntry;

import com.google.gson.Gson;
import com.dalbenia.diskompally.activity.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class DayTimeTableFragment extends Fragment {

	private Context context;
	private String dayName;
	private TableLayout tableLayout;
	private static  SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private String dayCode;
	private TextView noDataText;
	public Typeface typeFace;
	/**
	 * Static, so every instance shares one list; each loadTimeTable clears it and then replaces it
	 * with the parsed list whenever stored data exists.
	 */
	private static ArrayList<TimeTableEntry> timeTableEntries = new ArrayList<TimeTableEntry>();
	
	/**
	 * The framework re-creates fragments through the no-argument constructor; the empty name set
	 * here is replaced from the arguments in onActivityCreated.
	 */
	public DayTimeTableFragment(){
		this("");
	}

	public DayTimeTableFragment(String dayName){
		this.dayName = dayName;
		// Kept in the arguments too, which the system hands back to a page it re-creates.
		Bundle arguments = new Bundle();
		arguments.putString("dayName", dayName);
		setArguments(arguments);
	}

	private void loadTimeTable(){
		tableLayout = (TableLayout) getView().findViewById(R.id.tl_attendance);
		noDataText = (TextView)getView().findViewById(R.id.nodata_text);
		noDataText.setVisibility(View.GONE);
		noDataText.setTypeface(typeFace);
		timeTableEntries.clear();

		Gson gson = new Gson();
		String storedData = preferences.getString("TimeTableKey", null);
		// The token's generic superclass supplies ArrayList<TimeTableEntry>, so Gson builds
		// TimeTableEntry elements rather than generic maps.
		Type listType = new TimeTableTypeToken(this).getType();

		// With nothing stored under the key, the list stays empty after the clear above, so
		// renderRows adds no rows and shows the no-data text.
		if(storedData!=null){
			timeTableEntries = gson.fromJson(storedData, listType);
		}
		// Day names map case-insensitively to codes "1" to "6", e.g. "wednesday" gives "3"; any
		// other name leaves dayCode as it was.
		if(dayName.equalsIgnoreCase("Monday")){
			dayCode = "1";
		}
		else if(dayName.equalsIgnoreCase("Tuesday")){
			dayCode = "2";
		}

		else if(dayName.equalsIgnoreCase("Wednesday")){
			dayCode = "3";
		}
		else if(dayName.equalsIgnoreCase("Thursday")){
			dayCode = "4";
		}
		else if(dayName.equalsIgnoreCase("Friday")){
			dayCode = "5";
		}
		else if(dayName.equalsIgnoreCase("Saturday")){
			dayCode = "6";
		}
		
		renderRows();
		
	}
	private void renderRows(){
		// Clearing first keeps a reload from stacking new rows under the earlier ones.
		tableLayout.removeAllViews();
		boolean hasEntriesForTheDay = false;
		for(int i=0; i<timeTableEntries.size(); i++){
			TimeTableEntry entry = timeTableEntries.get(i);
			 TableRow tableRow = new TableRow(context);
			// Only entries whose weekday code matches get a row, and only if the subject is
			// non-null, non-empty and not the text "null" in any case; the faculty falls back to
			// "-NA-" under the same test.
			if(entry.getWeekDayNo().equals(dayCode)){
					if(entry.getSubjectName() != null && entry.getSubjectName().length() > 0 && !entry.getSubjectName().equalsIgnoreCase("null")){
					TextView subjectName = createCell(entry.getSubjectName());
					String facultyName = "-NA-";
					if(entry.getFacultyName()!=null && entry.getFacultyName().length() > 0 && !entry.getFacultyName().equalsIgnoreCase("null")){
						facultyName = entry.getFacultyName();
					}
					
					TextView faccultyName = createCell(facultyName);
					
					tableRow.addView(subjectName);
					tableRow.addView(faccultyName);
					
					tableLayout.addView(tableRow);
					hasEntriesForTheDay = true;
				}
			}
		}
		
		if(hasEntriesForTheDay){
			noDataText.setVisibility(View.GONE);
		}
		else{
			noDataText.setVisibility(View.VISIBLE);
		}
	}
	
	public TextView createCell(String value){
		TextView textView = new TextView(context);
		// Width 0 with weight 1 makes the two cells of a row split its width equally.
		textView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
		textView.setText(value);
		textView.setTextSize(16);
		textView.setTextColor(Color.BLACK);
		textView.setTypeface(typeFace);
		textView.setBackgroundResource(R.drawable.timtable_border);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(5, 10, 5, 10);
		
		return textView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dayName = getArguments().getString("dayName");
		context = getActivity().getApplicationContext();
		setHasOptionsMenu(true);
		typeFace = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// Runs here because it needs getView(), which exists once onCreateView has returned, and
		// the preferences and typeface set just above.
		loadTimeTable();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_day, container, false);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
