/*
 * Shows a user's announcements in a searchable list, fetched from a SOAP service in pages.
 * onActivityCreated reads the user id from preferences, binds the views and starts the first load.
 * InitialLoadTask asks for entries newer than newestId and LoadMoreTask asks for entries older
 * than oldestId; both run their request off the UI thread. Both tasks then parse the JSON reply,
 * append the results to a copy of allAnnouncements, and store the combined list back into
 * allAnnouncements before showing it. Search filters allAnnouncements into announcements, the list
 * the adapter shows and the one stopAllPlayers walks.
 */
package app.announcement;

import app.utils.ViewUtils;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.AnnouncementAdapter;
import app.listeners.SchoolApi;
import app.model.Announcement;
import app.utils.FileExtensionExtractor;
import app.utils.LoadingDialog;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.model.FilePathModelClass;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment class to show Announcements
 */
public class AnnouncementFragment extends Fragment implements
		View.OnClickListener, SearchView.OnQueryTextListener {
	// extras
	public Context context;
	public Activity activity;
	public Calendar calendar;
	public Typeface typeface;
	// variables
	public String userId, enrollmentId;
	/**
	 * Not read or written by any method here.
	 */
	public int lastScrollOffset;
	// alert dialog
	public LoadingDialog loadingDialog;
	// shared preferences
	public SharedPreferences preferences;
	/**
	 * Editor taken from the same preferences; nothing in this class writes through it.
	 */
	public SharedPreferences.Editor editor;
	// views
	public TextView loadMoreText, noDataText;
	public RecyclerView recyclerView;
	public RelativeLayout dataLayout;
	/**
	 * Adapter over announcements. Search and the first load create a new one, while LoadMoreTask
	 * only notifies the existing one, so a page can only be shown after an earlier load or search
	 * has set it.
	 */
	public AnnouncementAdapter adapter;
	// search view
	public SearchView searchView;
	// arrays
	public ArrayList<Announcement> announcements = new ArrayList<>(),
			allAnnouncements = new ArrayList<>();
	// connectivity manager
	public ConnectivityManager connectivityManager;
	/**
	 * Paging cursors: newestId is passed to InitialLoadTask's request and oldestId to
	 * LoadMoreTask's, and both are reset from announcement ids after each successful load; 0 means
	 * no load has set them yet.
	 */
	public long oldestId = 0, newestId = 0;
	/* For swipe to refresh */
	public boolean isRefreshing = false;
	/**
	 * Stays null until initViews runs, which is why InitialLoadTask checks its getter before
	 * stopping the indicator.
	 */
	public SwipeRefreshLayout swipeRefreshLayout = null;

	/**
	 * Empty public constructor, which Android needs to re-create the fragment from saved state.
	 */
	public AnnouncementFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Passing false leaves attaching the layout to the container to the fragment manager.
		return inflater.inflate(R.layout.fragment_announcement, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// set activity and context
		activity = getActivity();
		// The application context is kept for assets, preferences, system services and toasts, so
		// none of these depend on the activity's lifetime.
		context = activity.getApplicationContext();
		// allow fragment to access MenuOptionsItem
		setHasOptionsMenu(true);
		// get calendar instance
		calendar = Calendar.getInstance();
		// set custom app fonts
		typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
		// get shared preferences
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// set string variables with values stored in preferences
		userId = preferences.getString("UseridKey", userId);
		// If a key is missing the current field value, null on first run, is kept; a null userId
		// later makes Integer.parseInt throw inside doInBackground, leaving response null so the
		// error view is shown.
		enrollmentId = preferences.getString("studentEnrollmentIdKey",
				enrollmentId);
		// call method to initialize resources
		initViews();

		// Marks the first load so InitialLoadTask shows the loading dialog and also sets oldestId.
		// Both lists are cleared first so the task's rebuild starts from nothing.
		isRefreshing = true;
		announcements.clear();
		allAnnouncements.clear();
		fetchNewAnnouncements();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clean all existing items
		menu.clear();
		// The menu is cleared before inflating so items added by the activity or other fragments
		// are not repeated next to the search item.
		inflater.inflate(R.menu.search_menu, menu);

		SearchManager searchManager = (SearchManager) context
				.getSystemService(Context.SEARCH_SERVICE);
		// The search action's view is a support SearchView, cast here so this fragment can receive
		// its query events.
		searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

		// The inner text field of the search view is found by id so its text and hint can be
		// recolored white.
		EditText searchEditText = (EditText) searchView
				.findViewById(noman.weekcalendar.R.id.search_src_text);
		searchEditText.setTextColor(this.getResources()
				.getColor(R.color.white));
		searchEditText.setHintTextColor(this.getResources().getColor(
				R.color.white));

		// Each keystroke reaches onQueryTextChange, which rebuilds the visible list.
		searchView.setOnQueryTextListener(this);
	}

	/**
	 * Must run after onCreateView, because every lookup goes through getView(); it also creates
	 * the loadingDialog that onPause and both tasks use.
	 */
	public final void initViews() {
		// initialize loading alertDialog object and provide image
		loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
		// initialize recycler view object
		recyclerView = (RecyclerView) getView().findViewById(
				R.id.listview_announcements);
		// set layout manager for recycler view
		RecyclerView.LayoutManager rm = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(rm);
		// initialize relative layout object
		dataLayout = (RelativeLayout) getView().findViewById(R.id.rl_data);
		// initialize text view object
		loadMoreText = (TextView) getView().findViewById(R.id.txv_load_more);
		// set on click listener for load more text view
		loadMoreText.setOnClickListener(new ItemClickListener(this));
		// *** swipe refresh layout *** //
		swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(
				R.id.swipeRefreshLayout);
		// Pull-to-refresh is handled by a separate listener object that is given this fragment.
		swipeRefreshLayout.setOnRefreshListener(new SearchResetRefreshListener(this));
		// initialize text view object
		noDataText = (TextView) getView().findViewById(
				R.id.alert_message_text_alert);
		// The no-data message starts hidden and is shown only when a load or search ends with an
		// empty list.
		noDataText.setText("No Data Available");
		noDataText.setVisibility(View.GONE);
		noDataText.setTypeface(typeface);

		// Scroll events go to a separate listener that is given this fragment.
		recyclerView.setOnScrollListener(new ListScrollListener(this));
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Starts InitialLoadTask only when an active network is present, available and connected;
	 * otherwise the swipe indicator is stopped and a toast is shown.
	 */
	public final void fetchNewAnnouncements() {
		// get connectivity service
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// check network connection
		if ((connectivityManager.getActiveNetworkInfo() != null)
				&& (connectivityManager.getActiveNetworkInfo().isAvailable())
				&& (connectivityManager.getActiveNetworkInfo().isConnected())) {
			// Each call builds a new task, since an AsyncTask instance can be executed only once.
			new InitialLoadTask().execute();
		} else {
			// The indicator is stopped here because, without a task, nothing else would stop it.
			swipeRefreshLayout.setRefreshing(false);
			Toast.makeText(context,
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same network check as fetchNewAnnouncements, but it starts LoadMoreTask; there is no swipe
	 * indicator to stop on failure.
	 */
	public final void fetchOlderAnnouncements() {
		// get connectivity service
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// check network connection
		if ((connectivityManager.getActiveNetworkInfo() != null)
				&& (connectivityManager.getActiveNetworkInfo().isAvailable())
				&& (connectivityManager.getActiveNetworkInfo().isConnected())) {
			new LoadMoreTask().execute();
		} else {
			Toast.makeText(context,
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stops every player attached to media files of the visible announcements and switches each
	 * item back to its still image and overlay. Entries that the current search has filtered out
	 * are not visited.
	 */
	public final void stopAllPlayers() {
		for (Announcement announcement : announcements) {
			ArrayList<FilePathModelClass> mediaFiles = announcement
					.getMediaFiles();
			if (mediaFiles != null) {
				for (FilePathModelClass file : mediaFiles) {
					// Only files whose player view has a player are touched; the image, overlay
					// and video views are then assumed to be set on that file.
					if (file.getPlayerView() != null
							&& file.getPlayerView().getPlayer() != null) {
						file.getPlayerView().getPlayer().stop();
						file.getImageView().setVisibility(View.VISIBLE);
						file.getOverlayImage().setVisibility(View.VISIBLE);
						file.getVideoView().setVisibility(View.GONE);
						file.getPlayerView().setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		/* Stop all media players */
		stopAllPlayers();
		// Players are stopped before the superclass tears the fragment down.
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The dialog is closed when the fragment pauses so a window does not stay attached to an
		// activity that may be leaving.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	/**
	 * Filters allAnnouncements into announcements by a case-insensitive substring match on title,
	 * message or date; an empty query restores every entry. For example "exam" keeps an entry
	 * titled "Exam Timetable". Returns false, so the search view also applies its default
	 * handling.
	 */
	@Override
	public boolean onQueryTextChange(String query) {
		ArrayList<Announcement> filteredList;

		if (query.length() > 0) {
			filteredList = new ArrayList<>();

			for (int index = 0; index < allAnnouncements.size(); index++) {
				Announcement announcement = allAnnouncements.get(index);

				String title = announcement.getTitle();
				String message = announcement.getMessage();
				String date = announcement.getDate();

				// A null title, message or date would throw here; the parser always sets them to
				// at least an empty string.
				if (title.toLowerCase().contains(query.toLowerCase())
						|| message.toLowerCase().contains(query.toString().toLowerCase())
						|| date.toLowerCase().contains(query.toLowerCase()))
					filteredList.add(announcement);
			}
			announcements.clear();
			announcements.addAll(filteredList);
		} else {
			announcements.clear();
			announcements.addAll(allAnnouncements);
		}

		// A new adapter is made over the filtered list after sorting, so the shown order comes
		// from ReverseIdComparator and not from the order in allAnnouncements.
		if (announcements.size() > 0) {
			// sort the announcements to show
			Collections.sort(announcements, new ReverseIdComparator(this));

			adapter = new AnnouncementAdapter(
					context, activity, announcements);
			recyclerView.setAdapter(adapter);
			dataLayout.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		} else {
			dataLayout.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		}
		return false;
	}

	/**
	 * First or refresh load. The request runs on a background thread; parsing, list updates and
	 * view changes happen in onPostExecute on the UI thread.
	 */
	public class InitialLoadTask extends
			AsyncTask<String, String, String> {
		/**
		 * Set on the background thread and read in onPostExecute; it stays null if the request
		 * throws.
		 */
		public SoapObject response;

		@Override
		public void onPreExecute() {
			// The blocking dialog is shown only for the first load; swipe refreshes rely on the
			// swipe indicator instead.
			if (isRefreshing) {
				loadingDialog.show();
			}
		}

		@Override
		public String doInBackground(String... args) {
			try { // request announcements from the service
				// Asks for announcements newer than newestId, which is 0 before any load. Any
				// exception, including a non-numeric userId, is only printed, which leaves
				// response null.
				response = SchoolApi.getAnnouncementsNew(
						context, Integer.parseInt(userId), 0, newestId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String file_url) {
			// close loading alertDialog
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Stops the pull-to-refresh indicator if a swipe started this load.
			if (getSwipeRefreshLayout() != null
					&& getSwipeRefreshLayout().isRefreshing()) {
				getSwipeRefreshLayout().setRefreshing(false);
			}
			// A null response or a missing result property both end in ViewUtils.showError. A
			// parse or runtime failure shows a toast and finishes the host activity.
			if (response != null) {
				try {
					// check if data was found
					if (response
							.getProperty("Get_announcements_newResult") != null) {
						// get data from response's property and store in object
						Object data = response
								.getProperty("Get_announcements_newResult");
						// get object values and copy to string
						String urlResponse = data.toString();
						// The result property holds a JSON array serialized as text, so it is
						// parsed from its string form.
						JSONArray jsonArray = new JSONArray(urlResponse);
						// rebuild announcements from copies of all
						// announcements loaded so far
						getAnnouncements().clear();

						// The visible list is rebuilt as new Announcement objects copied field by
						// field from allAnnouncements, so any current search filter is dropped
						// before new entries are appended. Entries the service returns again are
						// appended again, since nothing here compares ids.
						for (int index = 0; index < getAllAnnouncements().size(); index++) {
							Announcement announcementObj = new Announcement();
							announcementObj.setId(getAllAnnouncements()
									.get(index).getId());
							announcementObj.setTitle(getAllAnnouncements()
									.get(index).getTitle());
							announcementObj.setMessage(getAllAnnouncements()
									.get(index).getMessage());
							announcementObj.setDate(getAllAnnouncements()
									.get(index).getDate());
							announcementObj.setExtraInfo(getAllAnnouncements()
									.get(index).getExtraInfo());
							announcementObj.setSubtitle(getAllAnnouncements()
									.get(index).getSubtitle());
							announcementObj.setFrom(getAllAnnouncements()
									.get(index).getFrom());
							announcementObj.setFileStatus(getAllAnnouncements()
									.get(index).getFileStatus());
							announcementObj.setDocuments(getAllAnnouncements()
									.get(index).getDocuments());
							announcementObj.setMediaFiles(getAllAnnouncements()
									.get(index).getMediaFiles());
							getAnnouncements().add(announcementObj);
						}

						// iterate through json array
						for (int index = 0; index < jsonArray.length(); index++) {

							// Each optional field defaults to an empty string when its key is
							// absent.
							JSONObject messageObj = jsonArray
									.getJSONObject(index);
							// get announcement message
							String message = "";
							if (messageObj.has("AnnouncementMessage"))
								message = messageObj
										.getString("AnnouncementMessage");

							// get announcement id
							String id = "";
							if (messageObj.has("AnnouncementID"))
								id = messageObj.getString("AnnouncementID");
							// get title
							String title = "";
							if (messageObj.has("Title"))
								title = messageObj.getString("Title");
							// get date time
							String date = "";
							if (messageObj.has("sdate"))
								date = messageObj.getString("sdate");
							// get from
							String from = "";
							if (messageObj.has("FROM"))
								from = messageObj.getString("FROM");
							// get file status
							String fileStatus = "";
							if (messageObj.has("FileStatus")
									&& messageObj.getString("FileStatus") != null)
								fileStatus = messageObj.getString("FileStatus");

							// create lists for the attached files, split into
							// documents and media files
							ArrayList<FilePathModelClass> documents = new ArrayList<>();
							ArrayList<FilePathModelClass> mediaFiles = new ArrayList<>();

							// Unlike the other keys this one is read without a has() check, so an
							// entry without it throws JSONException and ends in the toast and
							// finish path.
							String tempExtraInfo = messageObj
									.getString("announcemntfiles");
							// A missing list and the literal text "null" are both treated as
							// having no attachments.
							if (tempExtraInfo != null
									&& tempExtraInfo.length() > 0
									&& !tempExtraInfo.equalsIgnoreCase("null")) {
								JSONArray extraInfoArray = new JSONArray(
										tempExtraInfo);
								// iterate through attached files
								for (int i = 0; i < extraInfoArray.length(); i++) {
									JSONObject extraInfoObj = null;
									extraInfoObj = extraInfoArray
											.getJSONObject(i);

									// replace backslash with forwardslash
									String path = extraInfoObj.getString(
											"FilePath").replace("\\", "/");
									// replace space
									path = path.replace(" ", "%20");
									// Backslashes become forward slashes and spaces become %20, so
									// "docs\a b.pdf" gives the path "docs/a%20b.pdf" and the last
									// segment "a%20b.pdf".
									String fileName = path.substring(path
											.lastIndexOf("/") + 1);

									// The last segment is stored through setPath and the full path
									// through setName.
									FilePathModelClass fileModel = new FilePathModelClass();
									fileModel.setPath(fileName);
									fileModel.setName(path);

									// The extension is taken from the normalized path, using '/'
									// as the separator and '.' as the extension mark.
									String extension = new FileExtensionExtractor(
											path, '/', '.').getExtension();

									// The video and image extensions listed are matched ignoring
									// case and go to mediaFiles, which the adapter and
									// stopAllPlayers use; every other extension goes to documents.
									if (extension
											.equalsIgnoreCase("AVI")
											|| extension
											.equalsIgnoreCase("MP4")
											|| extension
											.equalsIgnoreCase("M4P")
											|| extension
											.equalsIgnoreCase("M4V")
											|| extension
											.equalsIgnoreCase("WMV")
											|| extension
											.equalsIgnoreCase("MOV")
											|| extension
											.equalsIgnoreCase("WEBM")
											|| extension
											.equalsIgnoreCase("MPG")
											|| extension
											.equalsIgnoreCase("MP2")
											|| extension
											.equalsIgnoreCase("MPEG")
											|| extension
											.equalsIgnoreCase("MPE")
											|| extension
											.equalsIgnoreCase("MPV")
											|| extension
											.equalsIgnoreCase("OGG")
											|| extension
											.equalsIgnoreCase("FLV")
											|| extension
											.equalsIgnoreCase("MKV")
											|| extension
											.equalsIgnoreCase("png")
											|| extension
											.equalsIgnoreCase("jpg")
											|| extension
											.equalsIgnoreCase("jpeg")) {
										// a video or image file
										mediaFiles.add(fileModel);
									} else {
										// a document file
										documents.add(fileModel);
									}
								}
							}

							// create object of announcement and store values
							// retrieved from json object and set the object
							// instance to announcement
							Announcement announcementObj = new Announcement();
							announcementObj.setId(id);
							announcementObj.setTitle(title);
							announcementObj.setMessage(message);
							announcementObj.setDate(date);
							// Extra info and subtitle are not in the reply, so they are set to
							// empty strings.
							announcementObj.setExtraInfo("");
							announcementObj.setSubtitle("");
							announcementObj.setFrom(from);
							announcementObj.setFileStatus(fileStatus);
							announcementObj.setDocuments(documents);
							announcementObj.setMediaFiles(mediaFiles);

							// add object to array Announcements
							getAnnouncements().add(announcementObj);
						}
						/* Filling all the announcement to allAnnouncements */
						getAllAnnouncements().clear();
						// allAnnouncements now holds the previous entries followed by the new
						// ones, in that order; the sorts below reorder only announcements.
						getAllAnnouncements().addAll(getAnnouncements());

						// check if any data was retrieved
						// and associate the data to relevant views
						if (getAnnouncements().size() > 0) {
							// sort by id
							Collections.sort(getAnnouncements(),
									new ReverseIdComparatorAlt(this));
							/* Remember the first id of the sorted list and,
							 * on the first load, the last one for paging
							 */
							newestId = Integer.parseInt(getAnnouncements()
									.get(0).getId());
							// newestId comes from index 0 after the ReverseIdComparatorAlt sort.
							// oldestId comes from the last index, and only on the first load, so
							// later refreshes keep the paging cursor that LoadMoreTask has moved.
							if (isRefreshing) {
								oldestId = Integer.parseInt(getAnnouncements()
										.get(getAnnouncements().size() - 1)
										.getId());
							}
							// sort for display
							Collections.sort(getAnnouncements(),
									new DateComparator(this));

							// A fresh adapter is attached over announcements after the
							// DateComparator sort, which replaces any adapter left by a search.
							adapter = new AnnouncementAdapter(
									context, activity,
									getAnnouncements());
							getRecyclerView().setAdapter(adapter);
							// Load more is offered after every first load that has data, even when
							// this reply was empty.
							getLoadMoreText().setVisibility(View.VISIBLE);

							getNoDataText().setVisibility(View.GONE);
							getDataLayout().setVisibility(View.VISIBLE);
						} else {
							// The no-data view appears only when both the stored entries and the
							// reply are empty.
							getNoDataText().setVisibility(View.VISIBLE);
							getDataLayout().setVisibility(View.GONE);
						}
					} else {
						// The service answered but without the expected result property.
						ViewUtils.showError(activity);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context,
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					// Finishing the activity after any parse or runtime failure closes the whole
					// screen, not just this list.
					activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context,
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			} else {
				ViewUtils.showError(activity);
			}
			// Clearing the flag means later runs of this task skip the dialog and leave oldestId
			// alone unless setRefreshing(true) is called first.
			if (isRefreshing) {
				isRefreshing = false;
			}
		}

	}

	/**
	 * Loads the page older than oldestId and merges it the same way InitialLoadTask does. It
	 * refreshes the existing adapter and scrolls to where the new entries begin.
	 */
	public class LoadMoreTask extends
			AsyncTask<String, String, String> {
		// variables
		public SoapObject response;

		@Override
		public void onPreExecute() {
		}

		@Override
		public String doInBackground(String... args) {
			try { // request announcements from the service
				// Asks for entries older than oldestId and passes 0 for the newer bound. Failures
				// are printed only and leave response null.
				response = SchoolApi
						.getAnnouncementsNew(context,
								Integer.parseInt(userId), oldestId, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String file_url) {
			// close loading alertDialog
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Unlike InitialLoadTask, this task never shows the dialog or touches the swipe
			// indicator, so it only closes a dialog left open by another load.
			if (response != null) {
				// check if data was found
				if (response.getProperty("Get_announcements_newResult") != null) {
					try { // get data from response's property and store in
							// object
						Object data = response
								.getProperty("Get_announcements_newResult");
						// get object values and copy to string
						String urlResponse = data.toString();
						JSONArray jsonArray = new JSONArray(urlResponse);
						// rebuild announcements from copies of all
						// announcements loaded so far
						getAnnouncements().clear();

						// Same rebuild as in InitialLoadTask: copies of every stored entry come
						// first, so a search filter in effect is dropped once the page arrives.
						for (int index = 0; index < getAllAnnouncements()
								.size(); index++) {
							Announcement announcementObj = new Announcement();
							announcementObj.setId(getAllAnnouncements()
									.get(index).getId());
							announcementObj.setTitle(getAllAnnouncements()
									.get(index).getTitle());
							announcementObj.setMessage(getAllAnnouncements()
									.get(index).getMessage());
							announcementObj.setDate(getAllAnnouncements()
									.get(index).getDate());
							announcementObj.setExtraInfo(getAllAnnouncements()
									.get(index).getExtraInfo());
							announcementObj.setSubtitle(getAllAnnouncements()
									.get(index).getSubtitle());
							announcementObj.setFrom(getAllAnnouncements()
									.get(index).getFrom());
							announcementObj.setFileStatus(getAllAnnouncements()
									.get(index).getFileStatus());
							announcementObj.setDocuments(getAllAnnouncements()
									.get(index).getDocuments());
							announcementObj.setMediaFiles(getAllAnnouncements()
									.get(index).getMediaFiles());
							getAnnouncements().add(announcementObj);
						}

						// iterate through json array
						for (int index = 0; index < jsonArray.length(); index++) {

							JSONObject messageObj = jsonArray
									.getJSONObject(index);
							// get announcement message
							String message = "";
							if (messageObj.has("AnnouncementMessage"))
								message = messageObj
										.getString("AnnouncementMessage");

							// get announcement id
							String id = "";
							if (messageObj.has("AnnouncementID"))
								id = messageObj.getString("AnnouncementID");
							// get title
							String title = "";
							if (messageObj.has("Title"))
								title = messageObj.getString("Title");
							// get date time
							String date = "";
							if (messageObj.has("sdate"))
								date = messageObj.getString("sdate");
							// get from
							String from = "";
							// Keys match case-sensitively, and this task looks for "FROM".
							if (messageObj.has("FROM"))
								from = messageObj.getString("FROM");
							// get fileStatus
							String fileStatus = "";
							if (messageObj.has("FileStatus")
									&& messageObj.getString("FileStatus") != null)
								fileStatus = messageObj.getString("FileStatus");

							// create lists for the attached files, split into
							// documents and media files
							ArrayList<FilePathModelClass> documents = new ArrayList<>();
							ArrayList<FilePathModelClass> mediaFiles = new ArrayList<>();

							// Read without a has() check, like in InitialLoadTask, so a missing
							// key ends in the toast and finish path.
							String tempExtraInfo = messageObj
									.getString("announcemntfiles");
							if (tempExtraInfo != null
									&& tempExtraInfo.length() > 0
									&& !tempExtraInfo.equalsIgnoreCase("null")) {
								JSONArray extraInfoArray = new JSONArray(
										tempExtraInfo);
								// iterate through attached files
								for (int i = 0; i < extraInfoArray.length(); i++) {
									JSONObject extraInfoObj = null;
									extraInfoObj = extraInfoArray
											.getJSONObject(i);

									// replace backslash with forwardslash
									String path = extraInfoObj.getString(
											"FilePath").replace("\\", "/");
									// replace space
									path = path.replace(" ", "%20");
									// Example: "files\b.jpg" becomes "files/b.jpg", whose last
									// segment is "b.jpg".
									String fileName = path.substring(path
											.lastIndexOf("/") + 1);

									FilePathModelClass fileModel = new FilePathModelClass();
									fileModel.setPath(fileName);
									fileModel.setName(path);

									String extension = new FileExtensionExtractor(
											path, '/', '.').getExtension();

									if (extension
											.equalsIgnoreCase("AVI")
											|| extension
											.equalsIgnoreCase("MP4")
											|| extension
											.equalsIgnoreCase("M4P")
											|| extension
											.equalsIgnoreCase("M4V")
											|| extension
											.equalsIgnoreCase("WMV")
											|| extension
											.equalsIgnoreCase("MOV")
											|| extension
											.equalsIgnoreCase("WEBM")
											|| extension
											.equalsIgnoreCase("MPG")
											|| extension
											.equalsIgnoreCase("MP2")
											|| extension
											.equalsIgnoreCase("MPEG")
											|| extension
											.equalsIgnoreCase("MPE")
											|| extension
											.equalsIgnoreCase("MPV")
											|| extension
											.equalsIgnoreCase("OGG")
											|| extension
											.equalsIgnoreCase("FLV")
											|| extension
											.equalsIgnoreCase("MKV")
											|| extension
											.equalsIgnoreCase("png")
											|| extension
											.equalsIgnoreCase("jpg")
											|| extension
											.equalsIgnoreCase("jpeg")) {
										// a video or image file
										mediaFiles.add(fileModel);
									} else {
										// a document file
										documents.add(fileModel);
									}
								}
							}

							// create object of announcement and store values
							// retrieved from json object and set the object
							// instance to announcement
							Announcement announcementObj = new Announcement();
							announcementObj.setId(id);
							announcementObj.setTitle(title);
							announcementObj.setMessage(message);
							announcementObj.setDate(date);
							announcementObj.setExtraInfo("");
							announcementObj.setSubtitle("");
							announcementObj.setFrom(from);
							announcementObj.setFileStatus(fileStatus);
							announcementObj.setDocuments(documents);
							announcementObj.setMediaFiles(mediaFiles);

							// add object to array Announcements
							getAnnouncements().add(announcementObj);
						}
						/* Filling all the announcement to allAnnouncements */
						getAllAnnouncements().clear();
						// The combined list becomes the new source for search and for the next
						// page's rebuild.
						getAllAnnouncements().addAll(getAnnouncements());

						// check if any data was retrieved
						// and associate the data to relevant views
						if (getAnnouncements().size() > 0) {
							// sort by id
							Collections.sort(getAnnouncements(),
									new IdDescComparator(this));
							/* Remember the last id of the sorted list for
							 * loading the next page
							 */
							oldestId = Integer.parseInt(getAnnouncements()
									.get(getAnnouncements().size() - 1).getId());
							// sort for display
							Collections.sort(getAnnouncements(),
									new DateDescComparator(this));

							// Only notifies, because announcements is the same list the existing
							// adapter was built over; with no adapter yet this throws and ends in
							// the toast and finish path.
							adapter.notifyDataSetChanged();
							// Scrolls to the count of entries held before this page: 20 stored
							// plus 10 new gives 30 - 10 = 20. The date sort may have moved
							// entries, so this is a position and not a particular item.
							getRecyclerView().scrollToPosition(getAnnouncements().size() - jsonArray.length());

							// check if there is more data to load
							if (jsonArray.length() == 0) {
								// An empty page hides load more, which is how the end of the data
								// is shown.
								getLoadMoreText().setVisibility(View.GONE);
							} else {
								getLoadMoreText().setVisibility(View.VISIBLE);
							}

							// Reached whenever any entry exists, even if this page was empty.
							getNoDataText().setVisibility(View.GONE);
							getDataLayout().setVisibility(View.VISIBLE);
						} else {
							getNoDataText().setVisibility(View.VISIBLE);
							getDataLayout().setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context,
								"Something went wrong, Try again",
								Toast.LENGTH_SHORT).show();
						// A failure while paging also finishes the host activity.
						activity.finish();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context,
								"Something went wrong, Try again",
								Toast.LENGTH_SHORT).show();
						activity.finish();
					}
				} else {
					ViewUtils.showError(activity);
				}
			} else {
				// The request failed or the user id could not be parsed.
				ViewUtils.showError(activity);
			}
		}

	}

	/**
	 * @param isRefreshing the isRefreshing to set
	 */
	public boolean setRefreshing(boolean isRefreshing) {
		// Returns the value it was given, so callers can chain the result.
		this.isRefreshing = isRefreshing;
		return isRefreshing;
	}

	public void refresh()
	{
		// Does not set isRefreshing, so the load it starts skips the dialog and keeps oldestId
		// unless setRefreshing(true) was called before.
		fetchNewAnnouncements();
	}

	public boolean isRefreshing()
	{
		return isRefreshing;
	}

	public SwipeRefreshLayout getSwipeRefreshLayout()
	{
		return swipeRefreshLayout;
	}

	/**
	 * Delegates to stopAllPlayers, so only the visible list is affected.
	 */
	public void stopPlayers()
	{
		stopAllPlayers();
	}

	public LoadingDialog getLoadingDialog()
	{
		return loadingDialog;
	}

	public ArrayList<Announcement> getAnnouncements()
	{
		return announcements;
	}

	public ArrayList<Announcement> getAllAnnouncements()
	{
		return allAnnouncements;
	}


	public RecyclerView getRecyclerView()
	{
		return recyclerView;
	}


	public TextView getLoadMoreText()
	{
		return loadMoreText;
	}

	public TextView getNoDataText()
	{
		return noDataText;
	}


	public RelativeLayout getDataLayout()
	{
		return dataLayout;
	}

	public void loadMore()
	{
		// Entry point for the next older page; the network check and the task start live in
		// fetchOlderAnnouncements.
		fetchOlderAnnouncements();
	}
}
