/*
 * Lists a student's calendar events, filtered by event type. onActivityCreated reads the
 * organisation and enrollment ids from the shared preferences and starts EventTypesTask. That
 * task's result fills a spinner whose names and ids sit in two parallel lists, with "All Events"
 * at index 0 and id 0. Each spinner selection starts MonthlyEventsTask with the id at the same
 * index, and its reply goes to EventCalendarFragment.showEvents together with events, the list the
 * adapter was built on. A tap hands the event at that position to EventCalendarFragment.openEvent.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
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

import com.dalbenia.diskompally.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import app.adapter.EventListAdapter;
import app.listeners.SchoolApi;
import app.model.CalendarEvent;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

/**
 * The events of the month ("monthlyevents"): the event types of the school (get_EventTypes) in a
 * spinner, "All Events" first, and the student's events of the picked type
 * (get_MonthlyEventsList); a tap opens the event.
 */
public class MonthlyEventsFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    public Context context;
    public Activity activity;
    public String organisationId, studentEnrollmentId;
    /**
     * Kept index for index with typeIds, so one spinner position picks both. For example, a reply
     * holding Sports with id 4 gives names [All Events, Sports] and ids [0, 4], and choosing
     * position 1 sends 4.
     */
    public ArrayList<String> typeNames = new ArrayList<>();
    public ArrayList<Integer> typeIds = new ArrayList<>();
    /**
     * The adapter is built on this list once, and this same list object is what each event load
     * hands to showEvents.
     */
    public ArrayList<CalendarEvent> events = new ArrayList<>();
    public Spinner typeSpinner;
    public ListView listView;
    public TextView noDataText;
    public LoadingDialog loadingDialog;

    public MonthlyEventsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        organisationId = preferences.getString("orgnizationIdKey", "");
        // The ids stay strings here and are parsed inside the tasks, so a bad stored value turns
        // up there as a caught exception and a null response.
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", "");
        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        typeSpinner = getView().findViewById(R.id.spn_event_types);
        noDataText = getView().findViewById(R.id.txv_events_no_data);
        listView = getView().findViewById(R.id.lv_events);
        listView.setAdapter(new EventListAdapter(context, events));
        listView.setOnItemClickListener(this);
        // Offline, only the toast appears; the spinner never gets an adapter, so no events load.
        if (ViewUtils.isNetworkAvailable(context)) {
            new EventTypesTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each selection starts a fresh load for that type id, including the selection the spinner
        // reports for its first item once the listener is set.
        new MonthlyEventsTask().execute(typeIds.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the same events list the adapter shows.
        EventCalendarFragment.openEvent(activity, events.get(position));
    }

    public class EventTypesTask extends AsyncTask<Void, Void, SoapObject> {

        @Override
        protected SoapObject doInBackground(Void... params) {
            try {
                // parseInt runs inside the try, so a bad organisation id gives a null response,
                // just as a failed call does.
                return SchoolApi.getEventTypes(context, Integer.parseInt(organisationId));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            // Both lists are cleared and restarted with "All Events" and id 0 before any parsing.
            // A null response or bad JSON therefore still leaves one selectable entry, and the two
            // lists stay the same length.
            typeNames.clear();
            typeIds.clear();
            typeNames.add("All Events");
            typeIds.add(0);
            try {
                // A null response makes getProperty throw here, which lands in the catch below.
                JSONArray array = new JSONArray(response.getProperty("get_EventTypesResult").toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject type = array.getJSONObject(i);
                    typeNames.add(type.getString("EventTypeName"));
                    typeIds.add(type.getInt("EventTypeID"));
                }
            } catch (Exception e) {
                // without the types, all events can still be listed
                e.printStackTrace();
            }
            // The listener is set after the adapter, so the first reported selection, All Events
            // with id 0, loads the unfiltered events.
            typeSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.customlayout, typeNames));
            typeSpinner.setOnItemSelectedListener(MonthlyEventsFragment.this);
        }
    }

    public class MonthlyEventsTask extends AsyncTask<Integer, Void, SoapObject> {

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the call; onPostExecute dismisses it only if it is
            // still showing.
            loadingDialog.show();
        }

        @Override
        protected SoapObject doInBackground(Integer... eventTypeId) {
            try {
                // Only the event type varies between calls; the other numeric arguments are always
                // 0 here.
                return SchoolApi.getMonthlyEventsList(context, Integer.parseInt(studentEnrollmentId), 0, 0, eventTypeId[0], 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The result property name is passed along with events, the list view and the no-data
            // text, so showEvents can read the reply and update the screen.
            EventCalendarFragment.showEvents(activity, response, "get_MonthlyEventsListResult", events, listView, noDataText);
        }
    }
}
