/*
 * Click handler for the reply dialog's send button, reached through a ReplyClickListener whose
 * chatScreen holds the dialog, the edit text and the message being answered. onClick trims the
 * typed text and, if anything is left, starts a ReplyTask. The task calls SchoolApi.replyMessage
 * off the UI thread, then checks ReplyMessageResult back on it.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.listeners.SchoolApi;

import com.dalbenia.diskompally.activity.DetailReplyMessageActivity;

import org.ksoap2.serialization.SoapObject;

/**
 * Send in the reply dialog: answers the quoted message (ReplyMessage) to its sender, with the
 * sender's name as subject, like the thread's own messages. "1" means sent: the dialog closes and
 * the thread reloads; anything else shows an alert.
 */
public class SendReplyClickListener implements View.OnClickListener {
    public final ReplyClickListener replyClickListener;

    public SendReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    @Override
    public void onClick(View view) {
        String body = replyClickListener.chatScreen.replyEditText.getText().toString().trim();
        // Whitespace-only input counts as empty, so "   " only shows the toast and sends nothing.
        if (body.length() == 0) {
            Toast.makeText(replyClickListener.chatScreen.context, "Enter Message", Toast.LENGTH_SHORT).show();
        } else {
            new ReplyTask(body).execute();
        }
    }

    /**
     * Takes chatScreen when the task is created. doInBackground runs off the UI thread and
     * onPostExecute runs on it, and the reply passes between them through the result field.
     */
    public class ReplyTask extends AsyncTask<String, String, String> {
        public final ChatScreen chatScreen = replyClickListener.chatScreen;
        public final String body;
        public SoapObject result;

        public ReplyTask(String body) {
            this.body = body;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                SharedPreferences preferences = chatScreen.context.getSharedPreferences("", Context.MODE_PRIVATE);
                // The user and organization ids are stored as strings and parsed here. A missing
                // key makes parseInt throw; that failure, like any other, is caught and leaves
                // result null, which leads to the alert.
                result = SchoolApi.replyMessage(chatScreen.context, chatScreen.replyMessageId,
                        Integer.parseInt(preferences.getString("UseridKey", null)), chatScreen.replySenderName, body,
                        String.valueOf(chatScreen.replySenderId),
                        Integer.parseInt(preferences.getString("orgnizationIdKey", null)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String unused) {
            if (result != null && result.getProperty("ReplyMessageResult") != null
                    && result.getProperty("ReplyMessageResult").toString().equals("1")) {
                chatScreen.replyDialog.dismiss();
                // The thread reloads only when the dialog belongs to DetailReplyMessageActivity;
                // from any other activity the dialog just closes.
                if (chatScreen.activity instanceof DetailReplyMessageActivity) {
                    DetailReplyMessageActivity.triggerLoadMessages((DetailReplyMessageActivity) chatScreen.activity);
                }
            } else {
                new AlertDialog.Builder(chatScreen.activity)
                        .setMessage("Message sending error.Try again !!")
                        .setPositiveButton("OK", new DialogCancelListener(chatScreen))
                        .show();
            }
        }
    }
}
