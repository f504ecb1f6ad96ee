/*
 * Opens a reply dialog for a chat message when its reply control is tapped. The tapped view's tag
 * carries the message's position in chatScreen.messages. The message's ids, names, types and text
 * are copied into chatScreen's reply fields. A new dialog then shows the original message, keeps
 * its edit text on chatScreen and wires its send button to SendReplyClickListener.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.model.ChatMessage;

import com.dalbenia.diskompally.activity.R;

public class ReplyClickListener implements View.OnClickListener {

    public final ChatScreen chatScreen;

    public ReplyClickListener(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void onClick(View view) {
        // The tag is read as text and trimmed before parsing, so a tag of " 3 " selects position
        // 3.
        int position = Integer.parseInt(view.getTag().toString().trim());
        ChatMessage chatMessage = this.chatScreen.messages.get(position);
        // These fields are overwritten on every tap, so they always describe the most recently
        // tapped message.
        this.chatScreen.replyMessageId = chatMessage.getMessageId();
        this.chatScreen.replySenderId = chatMessage.getSenderId();
        this.chatScreen.replyMessage = chatMessage.getMessage();
        this.chatScreen.replySenderName = chatMessage.getSenderName();
        this.chatScreen.replyReceiverId = chatMessage.getReceiverId();
        this.chatScreen.replySenderType = chatMessage.getSenderType();
        this.chatScreen.replyReceiverName = chatMessage.getReceiverName();
        this.chatScreen.replyStudentId = chatMessage.getStudentId();
        this.chatScreen.replyReceiverType = chatMessage.getReceiverType();
        // Each tap builds a new dialog that replaces chatScreen.replyDialog, using the root view's
        // context.
        this.chatScreen.replyDialog = new Dialog(view.getRootView().getContext());
        this.chatScreen.replyDialog.requestWindowFeature(1);
        this.chatScreen.replyDialog.setCancelable(true);
        this.chatScreen.replyDialog.setContentView(R.layout.dialog_reply);
        TextView textView = (TextView) this.chatScreen.replyDialog.findViewById(noman.weekcalendar.R.id.message);
        this.chatScreen.replyEditText = (EditText) this.chatScreen.replyDialog.findViewById(R.id.chat_edit_text_reply);
        ImageButton imageButton = (ImageButton) this.chatScreen.replyDialog.findViewById(R.id.enter_chat_reply);
        textView.setText(this.chatScreen.replyMessage);
        imageButton.setOnClickListener(new SendReplyClickListener(this));
        this.chatScreen.replyDialog.show();
    }
}
