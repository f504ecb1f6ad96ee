/*
 * Shows the parent's message list for the stored user and enrollment section, backed by a local
 * SQLite cache and refreshed from a SOAP service. On resume the cache is read if it has rows;
 * otherwise the server is queried. A successful fetch replaces the cached rows and then reloads
 * through the same database path rather than showing the parsed JSON directly. Two static lists
 * are shared: allMessages holds the full loaded set and messages holds what the adapter shows,
 * which search narrows by substring. Listener classes reach the fragment's state through the
 * static accessors.
 */
package app.announcement;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.listeners.SchoolApi;
import app.adapter.MessageAdapter;
import app.db.SchoolDatabaseHelper;
import app.model.Announcement;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.diskompally.activity.DetailMessagesActivity;
import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.ksoap2.serialization.SoapObject;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MessagesFragment extends Fragment implements
		AdapterView.OnItemClickListener,SearchView.OnQueryTextListener {

	public Typeface font;
	public TextView emptyText;
	public LoadingDialog loadingView;
	/**
	 * Static, so its contents outlive any one fragment instance; the adapter is bound to it, and
	 * onQueryTextChange may replace it with a filtered copy.
	 */
	public static ArrayList<Announcement> messages =new ArrayList<>();
	/**
	 * Unfiltered copy of the last database load; search filters from here, and an empty query
	 * restores messages from it.
	 */
	public static ArrayList<Announcement> allMessages = new ArrayList<>();
	public ListView listView;
	public Context context;
	public SharedPreferences pref;
	public Activity activity;
	public SchoolDatabaseHelper databaseSchool=null;
	public MessageAdapter adapter;
	public PullToRefreshListView refreshLayout;
    /**
     * Largest Message_id found in the last database load, passed as the last argument to
     * SchoolApi.getParentMessages; it stays 0 until a load finds rows.
     */
    public long lastMessageId =0;
    /**
     * uid and sectionKey come from preferences in onActivityCreated and scope every cache query,
     * delete and insert; uid is also parsed as an int for the server call.
     */
    public String uid;
	public String sectionKey;
	public SearchView searchView;

	// Accessors used by the fragment's listener classes
	public static void fetchMessages(MessagesFragment fragment) {
		// Goes through fetchFromServer, so callers get the same connectivity check and loading
		// dialog.
		fragment.fetchFromServer();
	}

	public static void showError(MessagesFragment fragment, String message) {
		fragment.showErrorDialog(message);
	}

	public static LoadingDialog getLoadingView(MessagesFragment fragment) {
		return fragment.loadingView;
	}

	public static PullToRefreshListView getRefreshLayout(MessagesFragment fragment) {
		return fragment.refreshLayout;
	}

	/**
	 * Rebuilds both static lists from the cache, not from memory.
	 */
	public static void reloadMessages(MessagesFragment fragment) {
		fragment.loadMessagesFromDb();
	}

	public static Activity getHostActivity(MessagesFragment fragment) {
		return fragment.activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_messages, container, false);
	}

	/**
	 * Order matters here: activity and context must be set before the font and preferences are
	 * read, the font must be loaded before initViews applies it, and the database helper is
	 * created here so onResume can query it. uid and sectionKey keep their current values when the
	 * preference keys are absent, which is null on first creation.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		activity = getActivity();
		this.context = activity.getApplicationContext();
		font = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
		pref = this.context.getSharedPreferences("", Context.MODE_PRIVATE);
		uid = pref.getString("UseridKey",uid);
		sectionKey=pref.getString("studentEnrollmentIdKey",sectionKey);
		initViews();
		databaseSchool = new SchoolDatabaseHelper(context);
	}

	/**
	 * Both the list and the empty-state text start hidden; loadMessagesFromDb or updateList later
	 * makes one of them visible.
	 */
	public final void initViews(){
		loadingView = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
		emptyText=(TextView) getView().findViewById(R.id.alert_message_text);

		emptyText.setText("No Data Available");
		emptyText.setTypeface(font);

		refreshLayout=(PullToRefreshListView) getView().findViewById(R.id.listview_messages);
		refreshLayout.setOnRefreshListener(new PullLastListener(this));
		// Only pulling up from the end of the list triggers a refresh, which PullLastListener
		// handles.
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = refreshLayout.getRefreshableView();
		listView.setOnItemClickListener(this);
		refreshLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// One cached row for this user and section is enough to skip the network; only an empty
		// cache clears the shared lists and fetches.
		if(databaseSchool.queryMessages(uid,sectionKey).getCount()>0){
			loadMessagesFromDb();
		}else{
			messages.clear();
			allMessages.clear();
			fetchFromServer();
		}
	}
	
	/**
	 * Clears both shared lists, rebuilds messages from the cursor, sorts it with DateComparator2
	 * and copies it into allMessages, then shows either the list or the empty text. Any exception,
	 * such as a Message_id that is not a number, lands in the catch and shows the empty text.
	 */
	public final void loadMessagesFromDb(){
		messages.clear();
		allMessages.clear();
		Cursor cursor = null;
		try{
			cursor=databaseSchool.queryMessages(uid,sectionKey);
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				List<Long> messageIds  = new ArrayList<>();
				do {
					messageIds.add(Long.parseLong(cursor.getString(cursor.getColumnIndex("Message_id"))));
					Announcement message = new Announcement();
					message.setMessageId(cursor.getString(cursor.getColumnIndex("Message_id")));
					message.setHeading(cursor.getString(cursor.getColumnIndex("Message_Heading")));
					message.setDescription(cursor.getString(cursor.getColumnIndex("Message_Description")));
					message.setDuration(cursor.getString(cursor.getColumnIndex("Message_Duration")));
					message.setStatus(cursor.getInt(cursor.getColumnIndex("Message_Status")));
					messages.add(message);
				} while (cursor.moveToNext());

				// Sorting the collected ids ascending puts the largest last; for ids 7, 12 and 9,
				// lastMessageId becomes 12.
				Collections.sort(messageIds);
				lastMessageId =messageIds.get(messageIds.size()-1);
				Collections.sort(MessagesFragment.messages, new DateComparator2(this));
			}
		}
			cursor.close();
			databaseSchool.close();

		// allMessages is refilled after the sort, so the unfiltered list and later search results
		// keep the DateComparator2 order.
		if(messages.size() > 0){
			allMessages.clear();
			allMessages.addAll(messages);
            adapter = new MessageAdapter(context, messages);
            listView.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
		}else{
			emptyText.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
		}catch(Exception ex){
			emptyText.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * With no active network, or one that is unavailable or not connected, the refresh indicator
	 * is stopped and a toast is shown instead of starting the task; otherwise FetchMessagesTask
	 * runs.
	 */
	public final void fetchFromServer(){
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(activity.CONNECTIVITY_SERVICE); 
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected()) {
        	refreshLayout.onRefreshComplete();
        	Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }else{
            new FetchMessagesTask().execute();
        }
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// The tapped position is lowered by one before indexing messages, so position 1 opens
		// messages[0].
		position = position-1;
		Announcement object = messages.get(position);
		String heading = object.getHeading();
		String description = object.getDescription();
		String date = object.getDuration();
		String asignedBy = object.getMessageFrom();
		String registrationId = object.getMessageTo();
		String from = object.getFromId();
		String to = object.getToId();
		String messageId = object.getMessageId();
		String replyMessageId = object.getReplyId();
		
		// Each field is sent to DetailMessagesActivity as a string extra under its own key.
		Intent messageDescription =new Intent(activity,DetailMessagesActivity.class);
		messageDescription.putExtra("heading", heading);
		messageDescription.putExtra("description", description);
		messageDescription.putExtra("date", date);
		messageDescription.putExtra("messageFrom", asignedBy);
		messageDescription.putExtra("messageTo", registrationId);
		messageDescription.putExtra("fromId", from);
		messageDescription.putExtra("toId", to);
		messageDescription.putExtra("messageId", messageId);
		messageDescription.putExtra("replyId", replyMessageId);
		startActivity(messageDescription);
	}

	@Override
	public void onPause() {
		// A loading dialog left open by a running fetch is dismissed before the fragment pauses.
		if((loadingView!=null) && (loadingView.isShowing())){
			loadingView.dismiss();
		}
		super.onPause();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    // Clearing first stops items from the host or from an earlier inflation from sitting next
	    // to the search menu.
	    menu.clear();
	    inflater.inflate(R.menu.search_menu, menu);
	    SearchManager searchManager = (SearchManager)context.getSystemService(Context.SEARCH_SERVICE);
	    searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
	    // The search text field is looked up by id, and both its text and its hint are tinted
	    // white.
	    EditText searchEditText = (EditText) searchView.findViewById(noman.weekcalendar.R.id.search_src_text);
	    searchEditText.setTextColor(ViewUtils.getColor(context, R.color.white));
	    searchEditText.setHintTextColor(ViewUtils.getColor(context, R.color.white));
	    ViewUtils.tintEditText(searchEditText, androidx.core.content.ContextCompat.getColor(context, R.color.white));
		searchView.setOnQueryTextListener(this);
	}

	@Override
	public boolean onQueryTextChange(String value) {
		// A non-empty query keeps entries whose heading, description or duration contains it,
		// ignoring case; for "exam", a heading "Exam Timetable" matches. An empty query restores
		// messages from allMessages.
		if(value.length()>0){
			ArrayList<Announcement> filterMessages = new ArrayList<>();
			for(int c=0;c<allMessages.size();c++){
				Announcement messageDetails = allMessages.get(c);
				String heading = messageDetails.getHeading();
				String description = messageDetails.getDescription();
				String duration = messageDetails.getDuration();

				boolean isHeading = heading.toLowerCase().contains(value.toLowerCase());
				boolean isDescription = description
						.toLowerCase().contains(value.toLowerCase());
				boolean isDuration = duration.toLowerCase().contains(value.toLowerCase());
				if(isHeading || isDescription || isDuration){
					filterMessages.add(messageDetails);
				}
			}
			// messages now points at a new list, so a later clear on an empty query empties this
			// filtered list, not the earlier one.
			messages = filterMessages;
		}else{
			messages.clear();
			messages.addAll(allMessages);
		}
		updateList();
		// Returning false leaves SearchView to its default handling.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String value) {
		return false;
	}

	/**
	 * Runs the SOAP call off the main thread; onPreExecute and onPostExecute run on the main
	 * thread because they touch views.
	 */
	public class FetchMessagesTask extends AsyncTask<String, String, String> {
        public SoapObject response;


        @Override
		public void onPreExecute() {
			loadingView.show();
		}

		@Override
        public String doInBackground(String... params) {
            try {
                 // Any exception, including a uid that cannot be parsed as an int, is caught here
                 // and leaves response null, which onPostExecute reports with the error dialog.
                 response = SchoolApi.getParentMessages(context,Integer.parseInt(uid), -1L, lastMessageId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if ((loadingView != null) && (loadingView.isShowing())) {
                loadingView.dismiss();
            }
            // The refresh indicator is stopped whatever the outcome.
            refreshLayout.onRefreshComplete();
            if (response != null) {
				try {
						if (response.getProperty("Parent_get_messagesResult") != null) {
							String announcementsJson = response.getProperty("Parent_get_messagesResult").toString();
							messages.clear();
							allMessages.clear();
							JSONArray jsonArray = null;
							try {
								jsonArray = new JSONArray(announcementsJson);
									// Cached rows for this user and section are deleted only once
									// the result parses as a JSON array, so a result that is not a
									// JSON array leaves the old cache in place.
									databaseSchool.deleteMessages(uid, sectionKey);
								// getString throws on a missing key, so a JSONException ends the
								// loop and skips the reload, and the exception is only printed.
								for (int position = 0; position < jsonArray.length(); position++) {
									JSONObject messageObject = jsonArray.getJSONObject(position);
									String description = messageObject.getString("Message");
									String messageId = messageObject.getString("MessageID");
									String heading = messageObject.getString("Subject");
									String duration = messageObject.getString("CreatedDate");
									String assignedBy = messageObject.getString("MessageFROM");
									String registrationId = messageObject.getString("To");
									String from = messageObject
											.getString("FROM");
									String replyMessageId = messageObject.getString("ReplyOrForwardedMessageID");

									// Each message is stored with status 0 together with uid and
									// sectionKey.
									databaseSchool.insertMessage(messageId, heading, description, duration, 0, uid, sectionKey);
								}
								// The screen is refreshed from the database, which also recomputes
								// lastMessageId for the next fetch.
								loadMessagesFromDb();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							showErrorDialog("A network error occurred while communicating with the server. Please try again!");
						}

				} catch (Exception e) {
					showErrorDialog("A network error occurred while communicating with the server. Please try again!");
					e.printStackTrace();
				}
            } else {
                showErrorDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }

    }
	
	/**
	 * Builds a non-cancelable themed dialog whose one positive button is handled by
	 * ErrorDialogListener, so only that button closes it.
	 */
	public final void showErrorDialog(String message){
		ContextThemeWrapper myDialogTheme = new ContextThemeWrapper(activity, R.style.MyDialogTheme);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(myDialogTheme);
			 alertDialog
			   .setMessage(message)
		       .setCancelable(false)
		       .setPositiveButton(android.R.string.yes, new ErrorDialogListener(this));
             alertDialog.show();
	}

	/**
	 * Re-sorts messages with DueNumberComparator and binds a new adapter; an empty result shows
	 * the empty text instead of the list.
	 */
	public final void updateList(){
		if(messages.size()>0){
			Collections.sort(messages,new DueNumberComparator(this));
			adapter = new MessageAdapter(context, messages);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			emptyText.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
		}else{
			emptyText.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}
}
