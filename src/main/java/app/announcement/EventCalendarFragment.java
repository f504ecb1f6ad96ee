/*
 * Fetches the student's events for the year in the background and shows them through an
 * EventListAdapter bound to the events list; tapping a row opens that event's detail screen.
 * onActivityCreated reads the organisation, enrollment and year ids from preferences, binds the
 * adapter once to the events field and starts EventsLoadTask when a network is available. The
 * static helpers openEvent, parseEvents and showEvents take everything as arguments, so callers
 * supply their own list, views and result property name. showEvents refills the list object the
 * adapter already holds and then notifies it.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalbenia.diskompally.activity.DetailEventActivity;
import com.dalbenia.diskompally.activity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import app.adapter.EventListAdapter;
import app.listeners.SchoolApi;
import app.model.CalendarEvent;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

/**
 * The event calendar ("eventcalendar"): the school's events of the academic year for the student
 * (Get_EventsList), by date; a tap opens the event (DetailEventActivity).
 */
public class EventCalendarFragment extends Fragment implements AdapterView.OnItemClickListener {

    public Context context;
    public Activity activity;
    /**
     * These default to an empty string, and Integer.parseInt fails on that in the task; the
     * failure is caught and ends in the error alert.
     */
    public String organisationId, studentEnrollmentId, academicYearId;
    /**
     * Shared with the adapter by reference and refilled in place by showEvents rather than
     * replaced.
     */
    public ArrayList<CalendarEvent> events = new ArrayList<>();
    public ListView listView;
    public TextView noDataText;
    public LoadingDialog loadingDialog;

    public EventCalendarFragment() {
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
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", "");
        academicYearId = preferences.getString("AcademicyearIdKey", "");
        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        // The event type spinner in this layout is hidden; this screen lists all events without a
        // type choice.
        getView().findViewById(R.id.spn_event_types).setVisibility(View.GONE);
        noDataText = getView().findViewById(R.id.txv_events_no_data);
        listView = getView().findViewById(R.id.lv_events);
        listView.setAdapter(new EventListAdapter(context, events));
        listView.setOnItemClickListener(this);
        if (ViewUtils.isNetworkAvailable(context)) {
            new EventsLoadTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes events directly, which holds because the adapter shows that same
        // list in order.
        openEvent(activity, events.get(position));
    }

    /** Opens an event's details with the extras DetailEventActivity reads. */
    public static void openEvent(Activity activity, CalendarEvent event) {
        Intent intent = new Intent(activity, DetailEventActivity.class);
        intent.putExtra("id", event.getId());
        intent.putExtra("eventName", event.getHeading());
        intent.putExtra("className", event.getClassName());
        intent.putExtra("createdDate", event.getDate());
        intent.putExtra("filepath", event.getFilePath());
        activity.startActivity(intent);
    }

    /** The events of a reply: EventID, EventName, Description, EventDate, ClassName, FilePath. */
    public static ArrayList<CalendarEvent> parseEvents(String json) throws JSONException {
        // Builds one CalendarEvent per array element, in array order. optString turns a missing
        // field into an empty string, so a partial object still yields an event. JSONException
        // comes only from text that is not an array of objects.
        ArrayList<CalendarEvent> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            list.add(new CalendarEvent(o.optString("EventID"), o.optString("EventName"), o.optString("Description"),
                    o.optString("EventDate"), o.optString("ClassName"), o.optString("FilePath")));
        }
        return list;
    }

    /** Shows a reply's events in place of the list's, or the error alert when it has none. */
    public static void showEvents(Activity activity, SoapObject response, String result, ArrayList<CalendarEvent> events,
                                  ListView listView, TextView noDataText) {
        // The property name is passed in, for example "Get_EventsListResult" from EventsLoadTask.
        // A null reply or a missing property shows the error alert and leaves the list untouched.
        if (response == null || response.getProperty(result) == null) {
            ViewUtils.showError(activity);
            return;
        }
        // Cleared before parsing, so malformed JSON leaves the list empty and shows the no-data
        // text instead of the old events.
        events.clear();
        try {
            events.addAll(parseEvents(response.getProperty(result).toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((EventListAdapter) listView.getAdapter()).notifyDataSetChanged();
        // The cast assumes the list's adapter is an EventListAdapter, as onActivityCreated sets
        // it; any other adapter throws ClassCastException.
        noDataText.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the reply itself to onPostExecute; null stands for any failure, including a
     * non-numeric id.
     */
    public class EventsLoadTask extends AsyncTask<Void, Void, SoapObject> {

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected SoapObject doInBackground(Void... params) {
            try {
                return SchoolApi.getEventsList(context, Integer.parseInt(organisationId),
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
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
            showEvents(activity, response, "Get_EventsListResult", events, listView, noDataText);
        }
    }
}
