/*
 * Shows the assignments of the user and enrollment saved in shared preferences, with search,
 * pull-to-refresh and a details action. Startup fills the list from the local database when it has
 * rows; otherwise LoadAssignmentsTask fetches them from the SOAP service and stores them. A pull
 * runs RefreshAssignmentsTask, which merges results without storing them. The static assignments
 * list backs the adapter and may be a search subset, while allAssignments holds the full set that
 * search and both tasks build from. Click handlers fill the selected fields that the action mode
 * hands to the details screen.
 */
package app.announcement;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import app.adapter.AssignmentAdapter;
import app.db.SchoolDatabaseHelper;
import app.model.Assignment;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.diskompally.activity.DetailAssignmentActivity;
import com.dalbenia.diskompally.activity.R;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentsFragment extends Fragment implements
		SearchView.OnQueryTextListener, android.widget.AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Row last long-pressed; its highlight is cleared when the action mode ends, so it is set
	 * before the action mode starts.
	 */
	View mView;
	private SchoolDatabaseHelper database = null;
	/**
	 * List backing the adapter; after a search it holds only the matches, so click positions index
	 * into it. Being static, it outlives this fragment instance, which is why startup clears it
	 * before a network load.
	 */
	public static ArrayList<Assignment> assignments = new ArrayList<Assignment>();
	private ListView listView;
	private PullToRefreshListView pullToRefreshList;
	private AssignmentAdapter adapter;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private SearchView searchView;
	private String userId;
	private String enrollmentId;
	/**
	 * Id bounds passed to SchoolApi.getParentAssignments: LoadAssignmentsTask sends oldestId as
	 * the last argument, RefreshAssignmentsTask sends newestId as the third. Both start at 0.
	 */
	private long newestId = 0;
	private long oldestId = 0;
	private LoadingDialog loadingDialog;
	/**
	 * Set before a network load starts. Pulls are ignored while it is set, LoadAssignmentsTask
	 * shows the loading dialog only when it is set, and both tasks clear it when they finish.
	 */
	private boolean refreshing = false;
	private Context context;
	private Activity activity;
	private Typeface typeface;
	private TextView alertMessageText;
	private ConnectivityManager connectivityManager;
	/**
	 * Unfiltered list that search filters from and that both tasks copy before appending;
	 * loadFromDatabase and the tasks point it at the same list object as assignments.
	 */
	public static ArrayList<Assignment> allAssignments = new ArrayList<>();
	ActionMode actionMode;
	/**
	 * Filled by onItemClick and onItemLongClick; the values stay set after the action mode ends,
	 * until the next tap or long press replaces them.
	 */
	String selectedId, selectedDue, selectedHeading, selectedDescription,
			selectedSubject, selectedStart, selectedStatus, selectedMaxMarks,
			selectedCategory, selectedFileStatus;
	/**
	 * Contextual bar started by a long press; its only handled item opens the details screen.
	 */
	private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
			return true;
		}

		// Returning false tells the framework the menu was not changed.
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		// Any item other than more info is reported as unhandled.
		public boolean onActionItemClicked(ActionMode viewPdfActionMode,
				MenuItem item) {
			switch (item.getItemId()) {
			case R.id.action_more_info:

				// The extras come from the last click or long press, under the names the details
				// screen reads.
				Intent assIntent = new Intent(activity, DetailAssignmentActivity.class);
				assIntent.putExtra("id", selectedId);
				assIntent.putExtra("due", selectedDue);
				assIntent.putExtra("heading", selectedHeading);
				assIntent.putExtra("description", selectedDescription);
				assIntent.putExtra("subject", selectedSubject);
				assIntent.putExtra("start", selectedStart);
				assIntent.putExtra("status", selectedStatus);
				assIntent.putExtra("maxmarks", selectedMaxMarks);
				assIntent.putExtra("category", selectedCategory);
				assIntent.putExtra("Selected_fileStatus", selectedFileStatus);

				startActivity(assIntent);

				// Clearing the reference and the highlight lets the next long press start a new
				// action mode; finish then also triggers onDestroyActionMode.
				actionMode = null;
				mView.setBackgroundColor(0);
				viewPdfActionMode.finish();
				break;
			default:
				return false;
			}
			return true;
		}

		// Runs whenever the mode ends, by any route. It clears the highlight on the long-pressed
		// row and on every assignment whose row view is recorded, then forgets the mode so the
		// next long press can start one.
		public void onDestroyActionMode(ActionMode mode) {
			if (mode != null) {
				mView.setBackgroundColor(0);

				for (int i = 0; i < assignments.size(); i++) {
					if (assignments.get(i).getRowView() != null) {
						assignments.get(i).getRowView().setBackgroundColor(0);
					}
				}
				actionMode = null;
			}

		}
	};

	/**
	 * setupViews has to run before either load path, because both touch the list and the message
	 * text it looks up; getView already returns the layout since onCreateView ran earlier.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		activity = getActivity();
		context = activity.getApplicationContext();
		// The font loaded from assets is applied only to the no-data text.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// A missing key leaves userId or enrollmentId at its current value, which is null on a
		// fresh fragment; enrollmentId is later parsed as an int for every network call.
		userId = preferences.getString("UseridKey", userId);
		enrollmentId = preferences.getString(
				"studentEnrollmentIdKey", enrollmentId);
		setupViews();
		database = new SchoolDatabaseHelper(context);
		// Any stored row for this user and enrollment selects the database path. Otherwise both
		// static lists are cleared, since they may still hold data from an earlier instance, and
		// the network load runs with the dialog shown.
		if (database.queryAssignments(userId, enrollmentId).getCount() > 0) {
			loadFromDatabase();
		} else {
			refreshing = true;
			assignments.clear();
			allAssignments.clear();
			loadAssignmentsFromNetwork();
		}
	}

	public void onStart() {
		super.onStart();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_assignments,
				container, false);
		return view;
	}

	/**
	 * Rebuilds the list from the database cursor, records the id bounds, sorts with
	 * StoredAssignmentComparator and binds a new adapter. If nothing was loaded it falls back to
	 * the network. Any exception, such as an id column that is not numeric, shows the no-data text
	 * instead.
	 */
	private void loadFromDatabase() {
		Cursor assignmentsCursor = database
				.queryAssignments(userId, enrollmentId);
		try {
			if (assignmentsCursor.getCount() != 0) {
				// Replaced with a fresh list only when the cursor has rows; with no rows, the
				// static list keeps what it held before, and the size check below decides what
				// happens.
				assignments = new ArrayList<Assignment>();
				if (assignmentsCursor.moveToFirst()) {
					ArrayList<Long> idsList = new ArrayList<Long>();
					do {
						// Ids are collected as longs only to find the bounds; a non-numeric id
						// throws and ends in the catch below.
						idsList.add(Long.parseLong(assignmentsCursor
								.getString(assignmentsCursor
										.getColumnIndex("Assignments_id"))));
						Assignment currentAssignment = new Assignment();
						currentAssignment
								.setAssignmentId(assignmentsCursor
										.getString(assignmentsCursor
												.getColumnIndex("Assignments_id")));
						currentAssignment
								.setHeading(assignmentsCursor
										.getString(assignmentsCursor
												.getColumnIndex("Assignments_Heading")));
						currentAssignment.setDescription(assignmentsCursor
								.getString(assignmentsCursor
										.getColumnIndex("Assignments_Description")));
						currentAssignment
								.setDue(assignmentsCursor
										.getString(assignmentsCursor
												.getColumnIndex("Assignments_Due")));
						currentAssignment
								.setSubject(assignmentsCursor
										.getString(assignmentsCursor
												.getColumnIndex("Assignments_Subject")));
						currentAssignment.setStart(assignmentsCursor
								.getString(assignmentsCursor
										.getColumnIndex("Assignments_Start")));
						currentAssignment.setStatus(assignmentsCursor
								.getString(assignmentsCursor
										.getColumnIndex("Assignments_Status")));
						currentAssignment
								.setMaxMarks(assignmentsCursor
										.getString(assignmentsCursor
												.getColumnIndex("Assignments_MaxMarks")));
						currentAssignment
								.setCategory(assignmentsCursor
										.getString(assignmentsCursor
												.getColumnIndex("Assignments_Category")));
						currentAssignment
								.setFileStatus(assignmentsCursor
										.getString(assignmentsCursor
												.getColumnIndex("Assignments_FileStatus")));
						assignments.add(currentAssignment);
					} while (assignmentsCursor.moveToNext());
					// Ids are sorted ascending. For stored ids 3, 7 and 5 the list becomes 3, 5,
					// 7, so oldestId becomes 7 and newestId becomes 3.
					Collections.sort(idsList);
					oldestId = idsList.get(idsList.size() - 1);
					newestId = idsList.get(0);
					Collections.sort(assignments,
							new StoredAssignmentComparator(this));

					alertMessageText.setVisibility(View.GONE);
					pullToRefreshList.setVisibility(View.VISIBLE);
				}
			} else {
				alertMessageText.setVisibility(View.VISIBLE);
				pullToRefreshList.setVisibility(View.GONE);
			}
			assignmentsCursor.close();
			database.close();
			// An empty result triggers a network load with refreshing set, so the loading dialog
			// is shown.
			if (assignments.size() > 0) {
				// Sharing one list object works because search assigns a new filtered list to
				// assignments instead of changing this one.
				allAssignments = assignments;
				adapter = new AssignmentAdapter(activity, assignments);
				listView.setAdapter(adapter);
			} else {
				refreshing = true;
				loadAssignmentsFromNetwork();
			}
		} catch (Exception exception) {
			alertMessageText.setVisibility(View.VISIBLE);
			pullToRefreshList.setVisibility(View.GONE);
		} finally {
			if (assignmentsCursor != null && !assignmentsCursor.isClosed()) {
				assignmentsCursor.close();
			}
			database.close();
		}
	}

	/**
	 * Fetches through LoadAssignmentsTask only when the active network is available and connected.
	 * Otherwise it only shows a toast and leaves the refreshing flag as the caller set it.
	 */
	private void loadAssignmentsFromNetwork() {
		alertMessageText.setVisibility(View.GONE);
		pullToRefreshList.setVisibility(View.VISIBLE);
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new LoadAssignmentsTask().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Pull-to-refresh counterpart that runs RefreshAssignmentsTask under the same network check.
	 */
	private void refreshAssignmentsFromNetwork() {
		alertMessageText.setVisibility(View.GONE);
		pullToRefreshList.setVisibility(View.VISIBLE);
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new RefreshAssignmentsTask().execute();
		} else {
			// Without a network no task will run, so the flag is cleared and the pull indicator
			// stopped here, and the next pull is accepted.
			refreshing = false;
			pullToRefreshList.onRefreshComplete();
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Looks up the list in the activity layout and the message text in the fragment layout, so it
	 * needs both already inflated.
	 */
	private void setupViews() {
		loadingDialog = new LoadingDialog(activity,
				R.drawable.spinner_loading_imag);
		pullToRefreshList = (PullToRefreshListView) activity
				.findViewById(R.id.listview_assignments);
		pullToRefreshList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The guard keeps one refresh in flight; RefreshAssignmentsTask or the
						// no-network path clears the flag.
						if (!refreshing) {
							refreshing = true;
							refreshAssignmentsFromNetwork();
						}
					}
				});
		// Pulling from either end calls the same listener, so both start a refresh.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// Click listeners go on the inner ListView; the handlers subtract one from its positions
		// to index assignments, allowing for one row ahead of the items.
		listView = pullToRefreshList.getRefreshableView();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		alertMessageText = (TextView) getView().findViewById(
				R.id.alert_message_text_assignment);
		alertMessageText.setText("No Data Available");
		alertMessageText.setVisibility(View.GONE);
		pullToRefreshList.setVisibility(View.VISIBLE);
		alertMessageText.setTypeface(typeface);
	}

	/**
	 * Replaces any existing menu items with the search menu, turns the search field text and hint
	 * white, and sends query changes to onQueryTextChange.
	 */
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.search_menu, menu);
		SearchManager searchManager = (SearchManager) context
				.getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(menu
				.findItem(R.id.action_search));
		EditText searchEditText = (EditText) searchView.findViewById(noman.weekcalendar.R.id.search_src_text);
		searchEditText.setTextColor(ViewUtils.getColor(context, R.color.white));
		searchEditText.setHintTextColor(ViewUtils.getColor(context, R.color.white));

		ViewUtils.tintEditText(searchEditText,getResources().getColor(R.color.white));
		searchView.setOnQueryTextListener(this);
	}


	/**
	 * Filtering already happens on every change, so submit does nothing and returns false to leave
	 * the default handling in place.
	 */
	@Override
	public boolean onQueryTextSubmit(String s) {
		return false;
	}

	/**
	 * Keeps assignments whose heading, description, subject or start text contains the query,
	 * ignoring case, then redraws through updateList. For example, the query "math" keeps an item
	 * with subject "Mathematics". An empty query restores the full list.
	 */
	@Override
	public boolean onQueryTextChange(String s) {
		if (s.length() > 0) {
			ArrayList<Assignment> filteredAssignments = new ArrayList<>();
			for (int i = 0; i < allAssignments.size(); i++) {
				Assignment assignment = allAssignments.get(i);
				String title = assignment.getHeading();
				String description = assignment.getDescription();
				String subject = assignment.getSubject();
				String start = assignment.getStart();
				if (title.toLowerCase().contains(s.toLowerCase())
						|| description.toLowerCase().contains(
						s.toString().toLowerCase())
						|| subject.toLowerCase().contains(s.toLowerCase())
						|| start.toLowerCase().contains(s.toLowerCase())) {
					filteredAssignments.add(assignment);
				}
			}
			assignments = filteredAssignments;
		} else {
			// This is the same object as allAssignments, so the full list is shown again.
			assignments = allAssignments;
		}
		updateList();
		return false;
	}


	/**
	 * A plain tap only records the tapped assignment and ends an open action mode; the details
	 * screen is reached only through the action mode.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long l) {
		// assignments is the list behind the adapter, so this indexes the row shown even while a
		// search is active.
		Assignment assignment = assignments.get(position - 1);

		selectedId = assignment.getAssignmentId();
		selectedDue = assignment.getDue();
		selectedHeading = assignment.getHeading();
		selectedDescription = assignment.getDescription();
		selectedSubject = assignment.getSubject();
		selectedStart = assignment.getStart();
		selectedStatus = assignment.getStatus();
		selectedMaxMarks = assignment.getMaxMarks();
		selectedCategory = assignment.getCategory();
		selectedFileStatus = assignment.getFileStatus();

		if (actionMode != null) {
			mView.setBackgroundColor(0);
			actionMode.finish();
		}

	}

	/**
	 * Clears every highlight, records the pressed row and assignment, then highlights the row and
	 * starts the action mode. When a mode is already open it only unhighlights the row and returns
	 * false, leaving the existing mode in place.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long l) {
		for (int x = 0; x < assignments.size(); x++) {
			if (assignments.get(x).getRowView() != null) {
				assignments.get(x).getRowView().setBackgroundColor(0);
			}
		}

		mView = view;
		Assignment assignment = assignments.get(position - 1);

		selectedId = assignment.getAssignmentId();
		selectedDue = assignment.getDue();
		selectedHeading = assignment.getHeading();
		selectedDescription = assignment.getDescription();
		selectedSubject = assignment.getSubject();
		selectedStart = assignment.getStart();
		selectedStatus = assignment.getStatus();
		selectedMaxMarks = assignment.getMaxMarks();
		selectedCategory = assignment.getCategory();
		selectedFileStatus = assignment.getFileStatus();

		if (actionMode != null) {
			view.setBackgroundColor(0);
			return false;
		}
		view.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
		actionMode = activity.startActionMode(actionModeCallback);
		view.setSelected(true);
		return true;
	}

	/**
	 * Dismisses the loading dialog so it is not left on screen while the fragment is paused.
	 */
	@Override
	public void onPause() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onPause();
	}

	/**
	 * Startup network load: requests assignments with 0 and oldestId, appends the results to a
	 * copy of allAssignments, stores each new one in the database and binds the sorted list.
	 */
	public class LoadAssignmentsTask extends
			AsyncTask<String, String, String> {
		/**
		 * Stays null when the call throws, which onPostExecute reports through
		 * ViewUtils.showError.
		 */
		private SoapObject soapResult = null;

		@Override
		protected void onPreExecute() {
			// Only loads started with refreshing set show the dialog; onPostExecute and onPause
			// dismiss it.
			if (refreshing) {
				loadingDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... parameters) {
			try {
				// enrollmentId is parsed inside the try, so a missing or non-numeric value also
				// ends with a null result.
				soapResult = SchoolApi
						.getParentAssignments(context, Integer.parseInt(enrollmentId), 0, oldestId);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			if (soapResult != null) {
				try {
					pullToRefreshList.onRefreshComplete();
					// The service returns a JSON array as text under this property; a missing
					// property shows the error view and leaves the list unchanged.
					if (soapResult.getProperty("Parent_get_assignmentsResult") != null) {
						String response = soapResult.getProperty(
								"Parent_get_assignmentsResult").toString();
						try {
							JSONArray responseArray = new JSONArray(response);
							// An empty array leaves both lists untouched, and only the visibility
							// check below runs.
							if (responseArray.length() > 0) {
								assignments = new ArrayList<Assignment>();

								// New Assignment objects are copied from allAssignments, so
								// appending never changes the list allAssignments points to. No
								// check is made for ids already present, so an id returned again
								// appears twice.
								for (int i = 0; i < allAssignments.size(); i++) {
									Assignment assignment = new Assignment();
									assignment.setAssignmentId(allAssignments.get(
											i).getAssignmentId());
									assignment.setHeading(allAssignments
											.get(i).getHeading());
									assignment.setDescription(allAssignments.get(i).getDescription());
									assignment.setDue(allAssignments.get(i).getDue());
									assignment.setSubject(allAssignments.get(i).getSubject());
									assignment.setStart(allAssignments.get(i).getStart());
									assignment.setStatus(allAssignments.get(i).getStatus());
									assignment.setMaxMarks(allAssignments.get(i).getMaxMarks());
									assignment.setCategory(allAssignments.get(i).getCategory());
									assignment.setFileStatus(allAssignments.get(i).getFileStatus());
									assignments.add(assignment);
								}
								for (int index = 0; index < responseArray
										.length(); index++) {
									JSONObject responseObject = responseArray
											.getJSONObject(index);
									// Every key that is absent from the response object defaults
									// to an empty string.
									String id = responseObject
											.has("AssignmentID") ? responseObject
											.getString("AssignmentID")
											: "";
									String heading = responseObject
											.has("Title")
											&& responseObject
													.getString("Title") != null ? responseObject
											.getString("Title")
											: "";
									String description = responseObject
											.has("Description") ? responseObject
											.getString("Description")
											: "";
									String due = responseObject
											.has("D") ? responseObject
											.getString("D")
											: "";
									String subject = responseObject
											.has("SubjectName") ? responseObject
											.getString("SubjectName")
											: "";
									String start = responseObject
											.has("A") ? responseObject
											.getString("A")
											: "";
									String status = responseObject
											.has("Status1") ? responseObject
											.getString("Status1")
											: "";
									String maxMarks = responseObject
											.has("MaxMarks") ? responseObject
											.getString("MaxMarks")
											: "";
									String category = responseObject
											.has("AssignmentCategoryName") ? responseObject
											.getString("AssignmentCategoryName")
											: "";
									String fileStatus = responseObject
											.has("FileStatus")
											&& responseObject
													.getString("FileStatus") != null ? responseObject
											.getString("FileStatus")
											: "";
									Assignment currentAssignment = new Assignment();
									currentAssignment.setAssignmentId(id);
									currentAssignment.setHeading(heading);
									currentAssignment.setDescription(description);
									currentAssignment.setDue(due);
									currentAssignment.setSubject(subject);
									currentAssignment.setStart(start);
									currentAssignment.setStatus(status);
									currentAssignment.setMaxMarks(maxMarks);
									currentAssignment.setCategory(category);
									currentAssignment.setFileStatus(fileStatus);

									assignments.add(currentAssignment);
									// Each response item is also written to the database, so the
									// next startup takes the database path.
									database
									.insertAssignment(
											id,
											heading,
											description,
											due,
											subject,
											start,
											status,
											maxMarks,
											category,
											fileStatus,
											userId,
											enrollmentId);
								}

								if (assignments.size() > 0) {
									allAssignments = assignments;
									// The list is sorted after allAssignments is pointed at it, so
									// both names see the same order.
									Collections.sort(assignments,
											new LoadedAssignmentComparator(this));
									// An id that is not a decimal integer throws here and reaches
									// the outer catch, which closes the activity.
									oldestId = Integer.parseInt(assignments
											.get(0).getAssignmentId());
									// newestId takes the last item's id only when refreshing is
									// set; both callers of loadAssignmentsFromNetwork set it.
									if (refreshing) {
										newestId = Integer
												.parseInt(assignments.get(
														assignments.size() - 1)
														.getAssignmentId());
									}
									// A new adapter is created over the merged list rather than
									// notifying the old one.
									adapter = new AssignmentAdapter(context,
											assignments);
									listView.setAdapter(adapter);
									alertMessageText.setVisibility(View.GONE);
									pullToRefreshList
											.setVisibility(View.VISIBLE);
								} else {
									alertMessageText.setVisibility(View.VISIBLE);
									pullToRefreshList.setVisibility(View.GONE);
								}
							}
							// This runs whether or not the array had items: a non-empty list
							// scrolls to the top, and an empty one shows the no-data text.
							if (assignments != null && assignments.size() > 0) {
								listView.setSelection(0);
								alertMessageText.setVisibility(View.GONE);
								pullToRefreshList.setVisibility(View.VISIBLE);
							} else {
								alertMessageText.setVisibility(View.VISIBLE);
								pullToRefreshList.setVisibility(View.GONE);
							}
						} catch (JSONException exception) {
							exception.printStackTrace();
							Toast.makeText(context,
									"Something went wrong, Try again",
									Toast.LENGTH_SHORT).show();
							activity.finish();
						}
					} else {
						ViewUtils.showError(activity);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
					Toast.makeText(context,
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			} else {
				ViewUtils.showError(activity);
			}
			// The flag is cleared on every path, success or error, so later pulls are accepted
			// again.
			if (refreshing) {
				refreshing = false;
			}
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

		}
	}

	/**
	 * Pull-to-refresh load: requests assignments with newestId and 0, and merges them into a copy
	 * of allAssignments as LoadAssignmentsTask does. It stores nothing in the database and orders
	 * the list with AssignmentIdComparator.
	 */
	public class RefreshAssignmentsTask extends
			AsyncTask<String, String, String> {
		private SoapObject soapResult = null;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... parameters) {
			try {
				soapResult = SchoolApi.getParentAssignments(
						context, Integer.parseInt(enrollmentId),
						newestId, 0);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			// Any showing loading dialog is dismissed first; this task's onPreExecute does not
			// show one.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (soapResult != null) {
				try {
					pullToRefreshList.onRefreshComplete();
					if (soapResult.getProperty("Parent_get_assignmentsResult") != null) {
						String response = soapResult.getProperty(
								"Parent_get_assignmentsResult").toString();
						try {
							JSONArray responseArray = new JSONArray(response);
							if (responseArray.length() > 0) {
								assignments = new ArrayList<Assignment>();

								for (int i = 0; i < allAssignments.size(); i++) {
									Assignment assignment = new Assignment();
									assignment.setAssignmentId(allAssignments.get(
											i).getAssignmentId());
									assignment.setHeading(allAssignments
											.get(i).getHeading());
									assignment.setDescription(allAssignments.get(i).getDescription());
									assignment.setDue(allAssignments.get(i).getDue());
									assignment.setSubject(allAssignments.get(i).getSubject());
									assignment.setStart(allAssignments.get(i).getStart());
									assignment.setStatus(allAssignments.get(i).getStatus());
									assignment.setMaxMarks(allAssignments.get(i).getMaxMarks());
									assignment.setCategory(allAssignments.get(i).getCategory());
									assignment.setFileStatus(allAssignments.get(i).getFileStatus());
									assignments.add(assignment);
								}
								for (int index = 0; index < responseArray
										.length(); index++) {
									JSONObject responseObject = responseArray
											.getJSONObject(index);
									String id = responseObject
											.has("AssignmentID") ? responseObject
											.getString("AssignmentID")
											: "";
									String heading = responseObject
											.has("Title")
											&& responseObject
													.getString("Title") != null ? responseObject
											.getString("Title")
											: "";
									String description = responseObject
											.has("Description") ? responseObject
											.getString("Description")
											: "";
									String due = responseObject
											.has("D") ? responseObject
											.getString("D")
											: "";
									String subject = responseObject
											.has("SubjectName") ? responseObject
											.getString("SubjectName")
											: "";
									String start = responseObject
											.has("A") ? responseObject
											.getString("A")
											: "";
									String status = responseObject
											.has("Status1") ? responseObject
											.getString("Status1")
											: "";
									String maxMarks = responseObject
											.has("MaxMarks") ? responseObject
											.getString("MaxMarks")
											: "";
									String category = responseObject
											.has("AssignmentCategoryName") ? responseObject
											.getString("AssignmentCategoryName")
											: "";
									String fileStatus = responseObject
											.has("FileStatus")
											&& responseObject
													.getString("FileStatus") != null ? responseObject
											.getString("FileStatus")
											: "";
									Assignment currentAssignment = new Assignment();
									currentAssignment.setAssignmentId(id);
									currentAssignment.setHeading(heading);
									currentAssignment.setDescription(description);
									currentAssignment.setDue(due);
									currentAssignment.setSubject(subject);
									currentAssignment.setStart(start);
									currentAssignment.setStatus(status);
									currentAssignment.setMaxMarks(maxMarks);
									currentAssignment.setCategory(category);
									currentAssignment.setFileStatus(fileStatus);

									assignments.add(currentAssignment);
								}
								if (assignments.size() > 0) {
									allAssignments = assignments;
									// Descending id order puts the smallest id last: ids 4, 9 and
									// 6 sort to 9, 6, 4, and newestId becomes 4.
									Collections.sort(assignments,
											new AssignmentIdComparator(this));
									newestId = Integer.parseInt(assignments
											.get(assignments.size() - 1).getAssignmentId());
									adapter = new AssignmentAdapter(context,
											assignments);
									listView.setAdapter(adapter);
									alertMessageText.setVisibility(View.GONE);
									pullToRefreshList
											.setVisibility(View.VISIBLE);
								} else {
									alertMessageText.setVisibility(View.VISIBLE);
									pullToRefreshList.setVisibility(View.GONE);
								}
							}
							if (assignments != null && assignments.size() > 0) {
								// Positions the list by subtracting the response length from the
								// total: 10 existing items plus 3 returned gives 13, which selects
								// position 10. With an empty response the position is the list
								// size.
								listView.setSelection(assignments.size() - responseArray.length());
							}
						} catch (JSONException exception) {
							exception.printStackTrace();
							Toast.makeText(context,
									"Something went wrong, Try again",
									Toast.LENGTH_SHORT).show();
							activity.finish();
						}
					} else {
						ViewUtils.showError(activity);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
					Toast.makeText(context,
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			} else {
				ViewUtils.showError(activity);
			}
			// Reached on every path, so the pull indicator always stops and the next pull is
			// accepted.
			refreshing = false;
			pullToRefreshList.onRefreshComplete();
		}
	}

	/**
	 * Rebinds the list after a search. A non-empty list is sorted with
	 * FilteredAssignmentComparator and given a new adapter; an empty one hides the list view
	 * without showing the no-data text.
	 */
	public void updateList() {
		if (assignments.size() > 0) {
			Collections.sort(assignments, new FilteredAssignmentComparator(this));
			listView.setVisibility(View.VISIBLE);
			adapter = new AssignmentAdapter(context, assignments);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
		} else {
			listView.setVisibility(View.GONE);
		}
	}


}
