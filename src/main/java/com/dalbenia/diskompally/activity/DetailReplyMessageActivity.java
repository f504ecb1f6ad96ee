/*
 * Shows a conversation with one staff member and lets the user post replies to it. onCreate reads
 * the stored ids from shared preferences and the staff and subject details from the launching
 * intent. onResume then starts a Timer that runs a RefreshTask one second later and every five
 * seconds after that. LoadMessagesTask fetches the inbox over SOAP, parses the JSON array into
 * ChatMessage objects, sorts them by date and rebuilds the list adapter. Sending goes from onClick
 * through sendReply to SendReplyTask, which clears the input and reloads when the server answers
 * "1".
 */
package com.dalbenia.diskompally.activity;
import app.listeners.SchoolApi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.adapter.ChatScreen;
import app.listeners.DetailReplyConfirmListener;
import app.listeners.MessageDateComparator;
import app.listeners.RefreshListener;
import app.listeners.RefreshTask;
import app.listeners.SendButtonListener;

import app.model.ChatMessage;
import app.utils.LoadingDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailReplyMessageActivity extends BaseActivity implements
        View.OnClickListener {

    public ConnectivityManager connectivityManager;
    public ImageButton enterChatButton;
    public EditText chatEditText;

    /**
     * Static, so the last loaded conversation outlives this activity and is shared by every
     * instance; onBackPressed clears both lists only when a refresh timer was running.
     */
    public static ArrayList<ChatMessage> messageList = new ArrayList<ChatMessage>();
    /**
     * After each non-empty load this points at the same list object as messageList, not at a
     * separate copy.
     */
    public static ArrayList<ChatMessage> previousMessageList = new ArrayList<ChatMessage>();
    public TextView alertMessageText;
    public ChatScreen messageAdapter;
    public ListView listView;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Activity activity;
    /**
     * Taken from intent extras; they are separate from the string ids read from preferences.
     */
    public int userId, branchSectionId;
    /**
     * Stays true until the first load that produces messages, and decides whether the list jumps
     * to its last row or keeps the user's scroll position.
     */
    public boolean firstLoad = true;
    public Timer refreshTimer;
    public TimerTask refreshTask;
    public final Handler handler = new Handler();
    public LoadingDialog loadingDialog;
    public PullToRefreshListView pullToRefreshListView;
    public int pageNumber = 1;
    /**
     * Kept so showErrorMessage can tell whether an error dialog is already open.
     */
    private AlertDialog errorDialog;

    public String messageType;
    public String subjectName;

    public String messageText;
    public String subjectText;
    public String staffName, staffCode, staffCode1;
    /**
     * String ids read from preferences and parsed with Integer.parseInt inside the background
     * tasks. A missing or non-numeric value throws there, is caught, and leaves the task result
     * null, which ends in the network error dialog.
     */
    public String organizationId, userIdPref, academicYearId, locationId, branchId, branchSectionIdPref, classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_messages);
        // Keeps the soft keyboard hidden when the screen opens, even though it has an input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        activity = this;
        preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();


        // Each lookup falls back to the field's current value, which is still null here, so a
        // missing key leaves the field null.
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        userIdPref = preferences.getString("UseridKey", userIdPref);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        locationId = preferences.getString("LocIdKey", locationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        classId = preferences.getString("ClassidKey", classId);
        branchSectionIdPref = preferences.getString("BranchSectionIDKey", branchSectionIdPref);

        // Each extra also falls back to the field's current value: null for strings, 0 for the two
        // ints.
        staffName = getIntent().getExtras().getString("StaffName", staffName);
        staffCode = getIntent().getExtras().getString("StaffCode", staffCode);
        staffCode1 = getIntent().getExtras().getString("StaffCode1", staffCode1);
        subjectName = getIntent().getExtras().getString("SubjectName", subjectName);
        branchSectionId = getIntent().getExtras().getInt("BranchSectionID", branchSectionId);
        userId = getIntent().getExtras().getInt("UserID", userId);
        messageType = getIntent().getExtras().getString("Type", messageType);
        getSupportActionBar().setTitle(staffName);
        // The subtitle joins type and subject with a dash, for example "Homework-Science".
        getSupportActionBar().setSubtitle(messageType + "-" + subjectName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before onResume and onPause, because both rely on loadingDialog and the list
        // views created in initViews.
        initViews();
        // Runtime permission requests only exist from API 23, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before the activity is torn down so no refresh task runs against a
        // destroyed screen.
        stopRefreshTimer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses a send-in-progress dialog while the activity is hidden. The refresh timer is
        // not stopped here and keeps running until onDestroy or a back press.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh timer and task are created on every resume.
        startRefreshTimer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void startRefreshTimer() {

        // Cancel a timer left over from an earlier resume so only one keeps polling
        stopRefreshTimer();
        refreshTimer = new Timer();
        createRefreshTask();
        // Timer runs the task on its own background thread: first after 1000 ms, then every 5000
        // ms.
        refreshTimer.schedule(refreshTask, 1000, 5000);

    }

    public void stopRefreshTimer() {
        // The null check lets this run when no timer exists yet, as on the first resume.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Nulling the field is how onBackPressed later tells whether a timer was running.
            refreshTimer = null;

        }
    }

    /**
     * Ends the pull-to-refresh indicator when offline, so it does not stay spinning with no task
     * to complete it.
     */
    public final void loadMessages() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active. The null test must come
        // first, before the availability and connection checks.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            LoadMessagesTask loadMessagesTask = new LoadMessagesTask();
            loadMessagesTask.execute();
        } else {
            pullToRefreshListView.onRefreshComplete();
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same connectivity test as loadMessages, but there is no refresh indicator to complete when
     * offline.
     */
    public final void sendReply() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            SendReplyTask sendReplyTask = new SendReplyTask();
            sendReplyTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the SOAP call off the main thread in doInBackground, then parses and updates the list
     * on the main thread in onPostExecute.
     */
    public class LoadMessagesTask extends AsyncTask<String, String, String> {


        /**
         * Left null when the call throws; onPostExecute reports that as a network error.
         */
        public SoapObject result;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                result = SchoolApi.getInBoxMessages(getApplicationContext(), Integer.parseInt(userIdPref), userId, Integer.parseInt(branchId), Integer.parseInt(organizationId), Integer.parseInt(classId), Integer.parseInt(branchSectionIdPref));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The return value is unused; the response reaches onPostExecute through the result
            // field.
            return null;

        }

        @Override
        public void onPostExecute(String param) {

            if (getLoadingDialog(DetailReplyMessageActivity.this).isShowing()) {
                getLoadingDialog(DetailReplyMessageActivity.this).dismiss();
            }

            // Completed before any branch below, so every outcome ends the refresh indicator.
            pullToRefreshListView.onRefreshComplete();
            if (result != null) {
                try {
                    if (result.getProperty("GetInBoxMessagesResult") != null) {

                        String jsonString = result.getProperty("GetInBoxMessagesResult").toString();
                        JSONArray jArray = new JSONArray(jsonString);
                        // An empty array keeps the messages from an earlier load. The steps after
                        // the loop decide the final visibility from whatever messageList still
                        // holds.
                        if (jArray.length() == 0) {
                            getAlertMessageText(DetailReplyMessageActivity.this).setVisibility(View.VISIBLE);
                            pullToRefreshListView.setVisibility(View.GONE);
                        } else if (jArray.length() > 0) {
                            // Clearing empties the shared list object that previousMessageList and
                            // the old adapter still reference. A new list is then made so the new
                            // adapter gets its own.
                            messageList.clear();
                            previousMessageList.clear();
                            messageList = new ArrayList<>();
                            for (int i = 0; i < jArray.length(); i++) {
                                // A missing key makes getString or getInt throw. The catch below
                                // then swallows it, leaving the list partly filled and the adapter
                                // not rebuilt.
                                JSONObject json = jArray.getJSONObject(i);

                                String fromString = json.getString("From");
                                String isReply = json.getString("IsReply");
                                String messageString = json.getString("Message");
                                String messageFrom = json.getString("MessageFrom");
                                int messageID = json.getInt("MessageID");
                                String replyOrforwardedmessageID = json.getString("ReplyOrForwardedMessageID");
                                String subjectString = json.getString("Subject");
                                String toString = json.getString("To");
                                String date = json.getString("CreatedDate");
                                int fromId = json.getInt("FromId");
                                String replyMessage = json.getString("ReplyMessage");
                                String fileName = json.getString("FileName");
                                String filePath = json.getString("FilePath");
                                // FilePath may hold "name,path". With at least two comma-separated
                                // parts, the first replaces FileName and the second becomes the
                                // path, so "a.pdf,/docs/a.pdf" gives name "a.pdf" and path
                                // "/docs/a.pdf". Any further parts are ignored, and a value with
                                // no comma is kept unchanged.
                                String[] file = filePath.split(",");
                                if (file.length >= 2) {
                                    fileName = file[0];
                                    filePath = file[1];
                                }
                                ChatMessage message = new ChatMessage();
                                message.setFrom(fromString);
                                message.setIsReply(isReply);
                                message.setMessage(messageString);
                                message.setMessageFrom(messageFrom);
                                message.setMessageId(messageID);
                                message.setReplyOrForwardedMessageId(replyOrforwardedmessageID);
                                message.setSubject(subjectString);
                                message.setTo(toString);
                                message.setCreatedDate(date);
                                message.setFromId(fromId);
                                message.setReplyMessage(replyMessage);
                                message.setUserId(userId);
                                message.setFileName(fileName);
                                message.setFilePath(filePath);
                                DetailReplyMessageActivity.messageList.add(message);

                            }
                        }
                        // The first visible row and its pixel offset are captured before the
                        // adapter is replaced. Later loads restore them, so position 4 at offset
                        // -30 comes back through setSelectionFromTop(4, -30).
                        int idx = listView.getFirstVisiblePosition();
                        View view2 = listView.getChildAt(0);
                        int top = (view2 == null ? 0 : view2.getTop());

                        // Sorting happens before the adapter is built, so the adapter only ever
                        // sees date order.
                        Collections.sort(messageList, new MessageDateComparator(this));

                        previousMessageList = messageList;
                        // A new ChatScreen is built on every load instead of updating the existing
                        // one.
                        setMessageAdapter(DetailReplyMessageActivity.this, new ChatScreen(getApplicationContext(), activity, messageList, pullToRefreshListView));
                        pullToRefreshListView.setAdapter(getMessageAdapter(DetailReplyMessageActivity.this));
                        getMessageAdapter(DetailReplyMessageActivity.this).notifyDataSetChanged();
                        if (messageList != null && messageList.size() > 0) {
                            if (firstLoad) {
                                // The second setSelection overrides the first, so the first load
                                // ends on the last row; with 12 rows that is position 11.
                                listView.setSelection(messageList.size() - jArray.length());
                                listView.setSelection(listView.getAdapter().getCount() - 1);
                            } else {
                                listView.setSelectionFromTop(idx, top);
                            }
                            // Only a load that produced messages clears firstLoad, so the next
                            // refreshes keep the scroll position.
                            firstLoad = false;
                            getAlertMessageText(DetailReplyMessageActivity.this).setVisibility(View.GONE);
                            pullToRefreshListView.setVisibility(View.VISIBLE);
                        } else {
                            getAlertMessageText(DetailReplyMessageActivity.this).setVisibility(View.VISIBLE);
                            pullToRefreshListView.setVisibility(View.GONE);
                        }

                    } else {
                        showErrorMessage("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showErrorMessage("A network error occurred while communicating with the server. Please check your internet connection!");
            }
        }
    }

    /**
     * Posts messageText under subjectText to staffCode1, the recipient taken from the intent.
     */
    public class SendReplyTask extends AsyncTask<String, String, String> {
        public SoapObject result;
        public DetailReplyMessageActivity activity = DetailReplyMessageActivity.this;

        @Override
        public void onPreExecute() {
            // The loading dialog is shown before the background call. onPostExecute dismisses it,
            // or onPause does if the activity is hidden first.
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // subjectText and messageText are set by onClick just before sendReply starts this
                // task.
                result = SchoolApi.composeMessage(
                        getApplicationContext(),
                        staffCode1,
                        Integer.parseInt(organizationId),
                        Integer.parseInt(userIdPref),
                        subjectText,
                        messageText);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        public void onPostExecute(String param) {

            if (getLoadingDialog(DetailReplyMessageActivity.this).isShowing())
                getLoadingDialog(DetailReplyMessageActivity.this).dismiss();
            if (result != null) {
                try {
                    if (result.getProperty("ComposeMessageResult") != null) {

                        String jsonString = result.getProperty("ComposeMessageResult").toString();
                        // Only the exact string "1" counts as success; any other answer, such as
                        // "0", opens the send error dialog.
                        if (jsonString.equals("1")) {
                            chatEditText.setText("");
                            // Reloads so the message just sent appears in the conversation.
                            loadMessages();
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailReplyMessageActivity.this);
                            alertDialog.setTitle("ERROR");
                            alertDialog.setMessage("Message sending error.Try again !!");
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("OK", new DetailReplyConfirmListener(this));
                            alertDialog.create().show();
                        }
                    } else {
                        showErrorMessage("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached only if handling the response throws.
                    Toast.makeText(DetailReplyMessageActivity.this.getApplicationContext(), "Error While saving activity, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                showErrorMessage("A network error occurred while communicating with the server. Please check your internet connection!");
            }
        }
    }


    public final void createRefreshTask() {

        // A TimerTask can only be scheduled once, so each timer start needs a new instance.
        refreshTask = new RefreshTask(this);

    }

    public final void initViews() {
        enterChatButton = (ImageButton) findViewById(R.id.enter_chat);
        chatEditText = (EditText) findViewById(R.id.chat_edit_text);
        alertMessageText = (TextView) findViewById(R.id.alert_message_text);
        alertMessageText.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(DetailReplyMessageActivity.this, R.drawable.spinner_loading_imag);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_messages);
        pullToRefreshListView.setOnRefreshListener(new RefreshListener(DetailReplyMessageActivity.this));
        // The pull gesture is disabled even though a refresh listener is attached.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The inner ListView is used directly for reading and restoring scroll position and
        // selection.
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setVisibility(View.VISIBLE);

        enterChatButton.setOnClickListener(this);
    }

    public final void showErrorMessage(String msg) {
        // Returns early so repeated failures do not stack one error dialog on top of another.
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.MyDialogTheme));
        dialogBuilder.setMessage(msg);
        // Not cancelable, so the dialog closes only through its positive button.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(android.R.string.yes, new SendButtonListener(DetailReplyMessageActivity.this));
        errorDialog = dialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, and the cleanup below then runs on the finishing instance.
        super.onBackPressed();

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();

            refreshTimer = null;
            messageList.clear();
            previousMessageList.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == enterChatButton) {
            // The subject is always the staff name, so "Enter Subject" shows only when that name
            // is empty.
            subjectText = staffName;
            // Trimmed, so a message of only spaces counts as empty.
            messageText = chatEditText.getText().toString().trim();
            if (subjectText.length() > 0 && messageText.length() > 0) {
                sendReply();
            } else if (subjectText.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Subject", Toast.LENGTH_SHORT).show();
            } else if (messageText.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the same adapter it stores.
     */
    public static ChatScreen setMessageAdapter(DetailReplyMessageActivity activity, ChatScreen messageAdapter) {
        activity.messageAdapter = messageAdapter;
        return messageAdapter;
    }

    public static ChatScreen getMessageAdapter(DetailReplyMessageActivity activity) {
        return activity.messageAdapter;
    }

    /**
     * Static forwarders that take the activity explicitly and call its instance members.
     */
    public static void triggerLoadMessages(DetailReplyMessageActivity activity) {

        activity.loadMessages();

    }

    public static void showError(DetailReplyMessageActivity activity, String msg) {
        activity.showErrorMessage(msg);
    }

    public static LoadingDialog getLoadingDialog(DetailReplyMessageActivity activity) {

        return activity.loadingDialog;
    }

    public static TextView getAlertMessageText(DetailReplyMessageActivity activity) {

        return activity.alertMessageText;
    }

}
