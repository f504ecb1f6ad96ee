/*
 * Lists the student profiles stored in the local database, and turns a tap on one into the app's
 * current selection before moving on to the home menu. loadProfiles reads every profile row into
 * ProfileItem objects behind a ListView. It runs from initViews during onCreate and again from
 * onResume. onItemClick copies the chosen profile into shared preferences, deletes that student's
 * cached announcements, assignments, gallery entries and messages, and then calls syncWithServer.
 * When a network is connected, ProfileSyncTask fetches fresh data over SOAP, parses its JSON into
 * the database on the UI thread, and opens MenuHomeActivity. The fields userId,
 * studentEnrollmentId and database are shared state: onItemClick and loadProfiles set them, and
 * the task reads them later.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import app.listeners.ProfileCancelListener;
import app.listeners.ProfileCloseListener;
import app.listeners.ProfileDialogDismissListener;
import app.listeners.SchoolApi;
import app.adapter.ProfileListAdapter;
import app.db.SchoolDatabaseHelper;
import app.model.ProfileItem;
import app.utils.LoadingDialog;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the list's click listener in initViews, so onItemClick receives taps on
 * profile rows.
 */
public class ProfileActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	public ListView profileListView;
	public ProfileListAdapter profileAdapter;
	/**
	 * Replaced with a new helper on every loadProfiles call and null until the first one.
	 * onItemClick and ProfileSyncTask use whichever instance is current.
	 */
	public SchoolDatabaseHelper database = null;
	/**
	 * Backs the list adapter. The position given to onItemClick indexes straight into it, so it
	 * must keep the order in which loadProfiles filled it.
	 */
	public ArrayList<ProfileItem> profiles = new ArrayList<>();
	public LoadingDialog loadingDialog;
	public ConnectivityManager connectivityManager;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Static handle to the live activity, set in onCreate and cleared in onDestroy, so it is null
	 * whenever no instance exists.
	 */
	public static Activity activeInstance;
	public Dialog closeAppDialog = null;
	public static Typeface appTypeface;
	/**
	 * These selection fields are set in onItemClick and later read by ProfileSyncTask. The task
	 * parses userId and studentEnrollmentId as integers.
	 */
	public String userId;
	public String studentEnrollmentId;
	public String classId, branchSectionId, academicYearId;
	public String locId;
	public String organisationName;

	/**
	 * Static accessor that the inner ProfileSyncTask uses to reach the loading dialog built in
	 * initViews.
	 */
	public static LoadingDialog getLoadingDialog(ProfileActivity activity) {
		return activity.loadingDialog;
	}

	public static void showMessage(ProfileActivity activity, String message) {
		activity.showAlert(message);
	}

	/**
	 * Builds a non-cancelable alert, so back presses and outside taps cannot close it. The only
	 * exit is the positive button, whose handling lives in ProfileCancelListener.
	 */
	public final void showAlert(String message) {

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
		alertBuilder.setMessage(message);
		alertBuilder.setCancelable(false);
		alertBuilder.setPositiveButton(android.R.string.yes, new ProfileCancelListener(ProfileActivity.this));
		alertBuilder.show();

	}

	/**
	 * The back key never finishes this screen directly. It asks for confirmation through the
	 * dialog prepared in initViews.
	 */
	@Override
	public void onBackPressed() {
		showCloseDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_profile_list);

		activeInstance = ProfileActivity.this;

		// The editor is kept as a field because onItemClick writes the whole selection through it.
		prefs = getSharedPreferences("", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		int currentApiVersion = android.os.Build.VERSION.SDK_INT;

		// Reassigned from the Calibri.ttf asset on every onCreate, since the field is static and
		// shared by all instances.
		appTypeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

		// Getting the application preferences
		organisationName = prefs.getString("OrganisationNameKey", organisationName);
		// The organisation name read just above becomes the action bar title. If the key was never
		// written, the default is the field's current value, which is null on a fresh instance.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setTitle(organisationName);
		// Falls back the same way: without a stored value, locId keeps its current value.
		locId = prefs.getString("LocIdKey", locId);

		// Creating the list views
		initViews();

	}

	@Override
	public void onDestroy() {

		// Clears the static reference before the superclass teardown so nothing keeps a destroyed
		// activity reachable through it.
		activeInstance = null;
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


		// These five identifiers go into fields as well as preferences because ProfileSyncTask
		// reads the fields, not the preferences.
		userId = profiles.get(position).getUserId();
		studentEnrollmentId = profiles.get(position).getStudentEnrollmentId();
		academicYearId = profiles.get(position).getAcademicYearId();
		classId = profiles.get(position).getClassId();
		branchSectionId = profiles.get(position).getBranchSectionId();

		// Setting userID, studentEnrollmentId, classId, branchSectionID
		// to app preferences
		prefsEditor.putString("UseridKey", userId);
		prefsEditor.putString("studentEnrollmentIdKey", studentEnrollmentId);
		prefsEditor.putString("ClassidKey", classId);
		prefsEditor.putString("BranchSectionIDKey", branchSectionId);
		prefsEditor.putString("AcademicyearIdKey", academicYearId);
		prefsEditor.putString("branchnameKey", profiles.get(position).getBranchName());
		prefsEditor.putString("Name", profiles.get(position).getName());
		prefsEditor.putString("Class", profiles.get(position).getClassName());
		prefsEditor.putString("EnrollmentCode", profiles.get(position).getEnrollmentCode());
		prefsEditor.putString("ProfilePicPath", profiles.get(position).getProfilePicPath());

		prefsEditor.putString("orgnizationIdKey", profiles.get(position).getOrganizationId());
		prefsEditor.putString("LocIdKey", profiles.get(position).getLocId());
		prefsEditor.putString("BranchIdKey", profiles.get(position).getBranchId());

		prefsEditor.putString("ParentEmailIdKey", profiles.get(position).getParentEmailId());
		prefsEditor.putString("ParentMobileKey", profiles.get(position).getParentMobile());
		prefsEditor.putString("ParentNameKey", profiles.get(position).getParentName());
		prefsEditor.putString("ParentUserNameKey", profiles.get(position).getUsername());
		prefsEditor.putString("SectionNameKey", profiles.get(position).getSectionName());
		prefsEditor.putString("OrganisationNameKey", profiles.get(position).getOrganisationName());
		prefsEditor.putString("ClassTeacherNameKey", profiles.get(position).getClassTeacherName());
		prefsEditor.putString("UserTypeIdKey", profiles.get(position).getUserTypeId());
		prefsEditor.putString("branchnameKey", profiles.get(position).getBranchName());
		prefsEditor.putString("AcademicYearKey", profiles.get(position).getAcademicYear());
		prefsEditor.putString("CourseIDKey", profiles.get(position).getCourseId());
		prefsEditor.putString("CourseYearIDKey", profiles.get(position).getCourseYearId());
		prefsEditor.putString("CourseTypeIDKey", profiles.get(position).getCourseTypeId());
		prefsEditor.putString("StudentGUID", profiles.get(position).getStudentGuid()); 
		prefsEditor.putString("BranchGUID", profiles.get(position).getBranchGuid()); 

		// commit() writes synchronously and returns only when the write is done, so the selection
		// is stored before the cache deletions and the sync begin.
		prefsEditor.commit();

		// Removes this user's and enrollment's cached rows before fetching. If syncWithServer
		// finds no network, the deletions are not undone and no replacement data arrives.
		database.deleteAnnouncements(userId, studentEnrollmentId);

		database.deleteAssignments(userId, studentEnrollmentId);

		database.deleteGalleryEntries(userId, studentEnrollmentId);

		database.deleteMessages(userId, studentEnrollmentId);

		// Starts the network refresh, which opens MenuHomeActivity only if the server returns
		// usable data.
		syncWithServer();
	}

	@Override
	public void onPause() {

		// loadingDialog is created in initViews during onCreate, so it exists by the time onPause
		// runs. The dialog is dismissed when the screen leaves the foreground.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Reloads from the database on every resume so the list reflects changes made elsewhere.
		// On first start this is the second load, after the one in initViews.
		loadProfiles();
		super.onResume();
	}
	public final void showCloseDialog() {
		// The null check covers calls made before initViews has built the dialog. The isShowing
		// check stops repeated back presses from showing it again while it is open.
		if (closeAppDialog != null) {
			if (!closeAppDialog.isShowing()) {
				closeAppDialog.show();
			}
		}
	}

	/**
	 * Opens a new helper, queries all profiles, and rebuilds the list in memory. A new adapter is
	 * set only when the query returns at least one row. With no rows, profiles is just emptied.
	 */
	public final void loadProfiles() {

		database = new SchoolDatabaseHelper(ProfileActivity.this);
		Cursor cursor = database.getProfile();
		// These locals shadow the fields userId, studentEnrollmentId, classId and others, so
		// loading the list never changes the current selection.
		String name, className, branchName, academicYear, courseId, courseYearId, courseTypeId, studentGuid, branchGuid, profilePicPath,
				userId, studentEnrollmentId, classId, branchSectionId, academicYearId, enrollmentCode, organizationId, locId, branchId, username, parentName, parentEmail, parentMobile, sectionName, organisationName, classTeacherName,
				userTypeId;

		profiles.clear();
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				do {

					name = cursor.getString(cursor.getColumnIndex("Name"));

					// Joins class and section with a spaced dash, so mclass "5" and sectionname
					// "A" give "5 - A".
					className = cursor.getString(cursor.getColumnIndex("mclass")) + " - " + cursor.getString(cursor.getColumnIndex("sectionname"));

					branchName = cursor.getString(cursor.getColumnIndex("Branch_name"));

					academicYear = cursor.getString(cursor.getColumnIndex("Academic_year"));

					profilePicPath = cursor.getString(cursor.getColumnIndex("Profile_pic_path"));

					userId = cursor.getString(cursor.getColumnIndex("User_id"));

					studentEnrollmentId = cursor.getString(cursor.getColumnIndex("Student_enrolment_id"));

					classId = cursor.getString(cursor.getColumnIndex("Class_id"));

					branchSectionId = cursor.getString(cursor.getColumnIndex("Branch_section_id"));

					academicYearId = cursor.getString(cursor.getColumnIndex("Academic_year_id"));

					enrollmentCode = cursor.getString(cursor.getColumnIndex("Enrollment_Code"));

					organizationId = cursor.getString(cursor.getColumnIndex("Organization_id"));

					locId = cursor.getString(cursor.getColumnIndex("Location_id"));

					branchId = cursor.getString(cursor.getColumnIndex("Branch_id"));

					username = cursor.getString(cursor.getColumnIndex("Username"));

					courseId = cursor.getString(cursor.getColumnIndex("course_Id"));

					courseYearId = cursor.getString(cursor.getColumnIndex("Course_year_id"));

					courseTypeId = cursor.getString(cursor.getColumnIndex("Course_type_id"));

					studentGuid = cursor.getString(cursor.getColumnIndex("Student_guid"));

					branchGuid = cursor.getString(cursor.getColumnIndex("Branch_guid"));

					// Prefers the father's value, then the mother's, then an empty string. For
					// example, an empty Father_name with Mother_name "R. Devi" yields "R. Devi".
					if (cursor.getString(cursor.getColumnIndex("Father_name")).length() > 0) {
						parentName = cursor.getString(cursor.getColumnIndex("Father_name"));
					} else {
						if (cursor.getString(cursor.getColumnIndex("Mother_name")).length() > 0) {
							parentName = cursor.getString(cursor.getColumnIndex("Mother_name"));
						} else {
							parentName = "";
						}
					}

					// Email uses the same fallback, decided on its own, so name and email may come
					// from different parents.
					if (cursor.getString(cursor.getColumnIndex("Father_email_id")).length() > 0) {
						parentEmail = cursor.getString(cursor.getColumnIndex("Father_email_id"));
					} else {
						if (cursor.getString(cursor.getColumnIndex("Mother_email_id")).length() > 0) {
							parentEmail = cursor.getString(cursor.getColumnIndex("Mother_email_id"));
						} else {
							parentEmail = "";
						}
					}

					// Phone follows the same independent father-then-mother-then-empty order.
					if (cursor.getString(cursor.getColumnIndex("Father_phone")).length() > 0) {
						parentMobile = cursor.getString(cursor.getColumnIndex("Father_phone"));
					} else {
						if (cursor.getString(cursor.getColumnIndex("Mother_phone")).length() > 0) {
							parentMobile = cursor.getString(cursor.getColumnIndex("Mother_phone"));
						} else {
							parentMobile = "";
						}
					}

					// The raw section name is stored separately from the combined className,
					// because onItemClick saves it under its own preference key.
					sectionName = cursor.getString(cursor.getColumnIndex("sectionname"));

					organisationName = cursor.getString(cursor.getColumnIndex("Organization_name"));
					classTeacherName = cursor.getString(cursor.getColumnIndex("Class_Teacher"));

					userTypeId = cursor.getString(cursor.getColumnIndex("User_type_id"));

					ProfileItem pItem = new ProfileItem();
					pItem.setName(name);
					pItem.setClassName(className);
					pItem.setBranchName(branchName);
					pItem.setAcademicYear(academicYear);
					pItem.setProfilePicPath(profilePicPath);
					pItem.setUserId(userId);
					pItem.setStudentEnrollmentId(studentEnrollmentId);
					pItem.setClassId(classId);
					pItem.setBranchSectionId(branchSectionId);
					pItem.setAcademicYearId(academicYearId);
					pItem.setEnrollmentCode(enrollmentCode);
					pItem.setOrganizationId(organizationId);
					pItem.setLocId(locId);
					pItem.setBranchId(branchId);
					pItem.setUsername(username);

					pItem.setParentName(parentName);
					pItem.setParentEmailId(parentEmail);
					pItem.setParentMobile(parentMobile);

					pItem.setSectionName(sectionName);
					pItem.setOrganisationName(organisationName);
					pItem.setClassTeacherName(classTeacherName);
					pItem.setUserTypeId(userTypeId);


					pItem.setCourseId(courseId);
					pItem.setCourseYearId(courseYearId);
					pItem.setCourseTypeId(courseTypeId);
					pItem.setStudentGuid(studentGuid);
					pItem.setBranchGuid(branchGuid);
					profiles.add(pItem);

				}
				while (cursor.moveToNext());

				// Wraps the profiles list in a fresh adapter after the loop, so the ListView shows
				// exactly the rows just read.
				profileAdapter = new ProfileListAdapter(ProfileActivity.this, profiles);
				profileListView.setAdapter(profileAdapter);
			}

		} 
		// Runs whether or not rows were found, releasing the cursor in both paths.
		cursor.close();

	}

	/**
	 * onPreExecute shows the loading dialog and doInBackground makes the SOAP call off the UI
	 * thread. onPostExecute then parses the reply, writes the database, and navigates, all on the
	 * UI thread.
	 */
	public class ProfileSyncTask extends AsyncTask<String, String, String> {

		/**
		 * Written on the background thread and read in onPostExecute. It stays null if the call
		 * throws.
		 */
		public SoapObject response;

		@Override
		public void onPreExecute() {

			getLoadingDialog(ProfileActivity.this).show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// A non-numeric userId or studentEnrollmentId makes parseInt throw, and the catch
				// leaves response null. onPostExecute then shows the network error message.
				response = SchoolApi.getParentDataNew(getApplicationContext(), Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is unused, since onPostExecute works only from the response field.
			return null;

		}

		@Override
		public void onPostExecute(String result) {

			// Outcomes: a null response or a missing result property shows the network message. A
			// result of exactly "0" does nothing except dismiss the dialog. Anything else is
			// parsed.
			if (response != null) {
				try {
					String data = null;
					if (response.getProperty("Parent_getData_NewResult") != null) {
						data = response.getProperty("Parent_getData_NewResult").toString();

						if (!data.equals("0")) {

							try {
								// The root must hold Assignments, Announcements, Events and
								// Messages arrays. A missing array throws JSONException, which
								// shows a toast and finishes the activity. Rows inserted before
								// the failure stay in the database.
								JSONObject root = new JSONObject(data);
								JSONArray assignmentsList = root.getJSONArray("Assignments");
								// Assignments and gallery are cleared here, before inserting.
								// Announcements and messages rely on the per-student deletes done
								// in onItemClick.
								database.clearAssignments();
								for (int i = 0; i < assignmentsList.length(); i++) {

									JSONObject assignmentItem = assignmentsList.getJSONObject(i);

									// A key absent from the item yields an empty string instead of
									// an exception, so a partial assignment is still inserted.
									String assignmentId = (assignmentItem.has("AssignmentID")) ? (assignmentItem.getString("AssignmentID") != null) ? assignmentItem.getString("AssignmentID") : " " : "",
											title = (assignmentItem.has("Title")) ? (assignmentItem.getString("Title") != null) ? assignmentItem.getString("Title") : " " : "",
											description = (assignmentItem.has("Description")) ? (assignmentItem.getString("Description") != null) ? assignmentItem.getString("Description") : " " : "",
											submitDate = (assignmentItem.has("D")) ? (assignmentItem.getString("D") != null) ? assignmentItem.getString("D") : " " : "",
											subjectName = (assignmentItem.has("SubjectName")) ? (assignmentItem.getString("SubjectName") != null) ? assignmentItem.getString("SubjectName") : " " : "",
											assignedDate = (assignmentItem.has("A")) ? (assignmentItem.getString("A") != null) ? assignmentItem.getString("A") : " " : "",
											status = (assignmentItem.has("Status1")) ? (assignmentItem.getString("Status1") != null) ? assignmentItem.getString("Status1") : " " : "",
											maxMarks = (assignmentItem.has("MaxMarks")) ? (assignmentItem.getString("MaxMarks") != null) ? assignmentItem.getString("MaxMarks") : " " : "",
											assignmentCategory = (assignmentItem.has("AssignmentCategoryName")) ? (assignmentItem.getString("AssignmentCategoryName") != null) ? assignmentItem.getString("AssignmentCategoryName") : " " : "",
											filePath = (assignmentItem.has("FileStatus")) ? (assignmentItem.getString("FileStatus") != null) ? assignmentItem.getString("FileStatus") : " " : "";

									// Tags every inserted row with the selected userId and
									// studentEnrollmentId, so reads can be scoped to that student.
									database.insertAssignment(assignmentId, title, description, submitDate, subjectName, assignedDate, status, maxMarks, assignmentCategory, filePath, userId, studentEnrollmentId);
								}

								JSONArray announcementList = root.getJSONArray("Announcements");
								for (int i = 0; i < announcementList.length(); i++) {
									JSONObject announcementItem = announcementList.getJSONObject(i);
									String message = (announcementItem.has("AnnouncementMessage")) ? (announcementItem.getString("AnnouncementMessage") != null) ? announcementItem.getString("AnnouncementMessage") : "" : "",
											announcementId  = (announcementItem.has("AnnouncementID")) ? (announcementItem.getString("AnnouncementID") != null) ? announcementItem.getString("AnnouncementID") : "" : "",
											titile  = (announcementItem.has("Title")) ? (announcementItem.getString("Title") != null) ? announcementItem.getString("Title") : "" : "",
											date  = (announcementItem.has("sdate")) ? (announcementItem.getString("sdate") != null) ? announcementItem.getString("sdate") : "" : "",
											from  = (announcementItem.has("From")) ? (announcementItem.getString("From") != null) ? announcementItem.getString("From") : "" : "",
											filePath  = (announcementItem.has("FileStatus")) ? (announcementItem.getString("FileStatus") != null) ? announcementItem.getString("FileStatus") : "" : "";
									// The fifth and sixth arguments are always passed as empty
									// strings.
									database.insertAnnouncement(announcementId, titile, message, date, "", "", from, filePath, userId, studentEnrollmentId);
								}

								JSONArray eventsList = root.getJSONArray("Events");
								// Clears the gallery before events are inserted, in the same way
								// as assignments.
								database.clearGallery();
								for (int i = 0; i < eventsList.length(); i++) {
									JSONObject eventItem = eventsList.getJSONObject(i);
									String description = (eventItem.has("Description")) ? (eventItem.getString("Description") != null) ? eventItem.getString("Description") : "" : "",
										 eventId	= (eventItem.has("AchievementsID")) ? (eventItem.getString("AchievementsID") != null) ? eventItem.getString("AchievementsID") : "" : "",
											eventName = (eventItem.has("CoCurricularActivityName")) ? (eventItem.getString("CoCurricularActivityName") != null) ? eventItem.getString("CoCurricularActivityName") : "" : "",
											date = (eventItem.has("Date")) ? (eventItem.getString("Date") != null) ? eventItem.getString("Date") : "" : "",
											filePath = (eventItem.has("FileStatus")) ? (eventItem.getString("FileStatus") != null) ? (eventItem.getString("FileStatus").replace("\\","/")).replace(" ","%20") : "" : "";
									database.insertGallery(eventId, eventName, description, date, "", filePath, "", userId, studentEnrollmentId);
								}

								JSONArray messageList = root.getJSONArray("Messages");
								for (int i = 0; i < messageList.length(); i++) {
									JSONObject messageItem = messageList.getJSONObject(i);
									// Message is read without a has() check, so an item lacking it
									// throws JSONException and the whole sync ends in the catch
									// below.
									String message = (messageItem.getString("Message") != null) ? messageItem.getString("Message") : "",
											messageId = (messageItem.has("MessageID")) ? messageItem.getString("MessageID") : "",
											subject = (messageItem.has("Subject")) ? messageItem.getString("Subject") : "",
											createdDate = (messageItem.has("CreatedDate")) ? messageItem.getString("CreatedDate") : "";
									// A message is inserted only when findMessage returns no rows
									// for this id, user and enrollment, so repeated syncs do not
									// duplicate it. The cursor is closed on every iteration.
									Cursor cursorSms = database.findMessage(messageId, userId, studentEnrollmentId);
									if (cursorSms.getCount() <= 0) {
										database.insertMessage(messageId, subject, message, createdDate, 0, userId, studentEnrollmentId);
									}
									cursorSms.close();
								}

								// Opens the home menu only after all four arrays are stored. This
								// activity is not finished here.
								Intent intent = new Intent(ProfileActivity.this, MenuHomeActivity.class);
								startActivity(intent);
							} catch (JSONException e) {
								e.printStackTrace();
								// The toast and finish() run after some inserts may already have
								// happened, so the database can hold partial data.
								Toast.makeText(ProfileActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
								finish();
							}
						}

					} else {
						// A reply without Parent_getData_NewResult gets the same message as a
						// failed connection.
						showMessage(ProfileActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ProfileActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
					finish();
				}
			} else {
				showMessage(ProfileActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");
			}
			// Every path through onPostExecute reaches this point, because each exception is
			// caught above. That means the dialog is dismissed even after finish().
			if (getLoadingDialog(ProfileActivity.this).isShowing()) {
				getLoadingDialog(ProfileActivity.this).dismiss();
			}
		}
	}

	/**
	 * Builds the loading dialog and the close confirmation, wires the list's click listener, then
	 * loads profiles. It must run in onCreate before onResume, because loadProfiles needs
	 * profileListView.
	 */
	public final void initViews() {

		loadingDialog = new LoadingDialog(ProfileActivity.this, R.drawable.spinner_loading_imag);

		closeAppDialog = new Dialog(ProfileActivity.this);
		closeAppDialog.setContentView(R.layout.dialog_close_app);
		closeAppDialog.setCancelable(false);
		TextView textView = (TextView) closeAppDialog.findViewById(R.id.txv_text);
		Button noButton = (Button) closeAppDialog.findViewById(R.id.btn_no);
		Button yesButton = (Button) closeAppDialog.findViewById(R.id.btn_yes);
		// No dismisses through ProfileDialogDismissListener and Yes goes to ProfileCloseListener,
		// both given this activity.
		noButton.setOnClickListener(new ProfileDialogDismissListener(ProfileActivity.this));
		yesButton.setOnClickListener(new ProfileCloseListener(ProfileActivity.this));

		profileListView = (ListView) findViewById(R.id.ltv_profiles);
		profileListView.setOnItemClickListener(this);
		loadProfiles();

	}

	/**
	 * Starts a sync only when an active network exists and reports both available and connected.
	 * Otherwise it shows a toast, and the cache deletions in onItemClick still stand.
	 */
	public final void syncWithServer() {
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			// Creates a new task each time, since an AsyncTask instance can be executed only once.
			new ProfileSyncTask().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}


}
