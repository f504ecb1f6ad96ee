/*
 * Renders a chat thread in a PullToRefreshListView. Rows are recycled through ChatViewHolder tags.
 * Each row is aligned and coloured by comparing the message's from-id with its user-id. The
 * answered message, the attachment name and any image preview are shown only when the message has
 * them. The reply button stores the row position in its tag and hands it to ReplyClickListener.
 * The reply fields and the dialog are public state on this adapter, kept between the button tap
 * and sending the reply.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ChatMessage;
import app.utils.FileExtensionExtractor;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat thread with a staff member: the staff member's messages on the left with a reply
 * button, the parent's own on the right; each with its date, the message it answers and its
 * attachment (an image is shown once it loads). The reply button opens the reply dialog
 * (ReplyClickListener), whose state is kept here.
 */
public class ChatScreen extends BaseAdapter {
    public Context context;
    public Activity activity;
    public List<ChatMessage> messages;
    /**
     * The list this adapter feeds, kept for code that works with the adapter.
     */
    public PullToRefreshListView listView;
    public LayoutInflater inflater;

    // The message being answered in the reply dialog
    public int replyMessageId, replySenderId, replyReceiverId, replyStudentId;
    /**
     * These fields are empty until a reply button is tapped.
     */
    public String replyMessage, replySenderName, replySenderType, replyReceiverName, replyReceiverType;
    public Dialog replyDialog;
    public EditText replyEditText;

    public ChatScreen(Context context, Activity activity, ArrayList<ChatMessage> messages, PullToRefreshListView listView) {
        this.context = context;
        this.activity = activity;
        this.messages = messages;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        // A new row gets its views looked up once and stored in its tag; a recycled row reuses
        // them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_chat, parent, false);
            holder = new ChatViewHolder();
            holder.bubble = (LinearLayout) convertView.findViewById(R.id.chat_bubble);
            holder.senderText = (TextView) convertView.findViewById(R.id.txv_chat_sender);
            holder.replyText = (TextView) convertView.findViewById(R.id.txv_chat_reply);
            holder.messageText = (TextView) convertView.findViewById(R.id.txv_chat_message);
            holder.attachmentText = (TextView) convertView.findViewById(R.id.txv_chat_attachment);
            holder.attachmentImage = (ImageView) convertView.findViewById(R.id.img_chat_attachment);
            holder.dateText = (TextView) convertView.findViewById(R.id.txv_chat_date);
            holder.replyButton = (ImageButton) convertView.findViewById(R.id.btn_chat_reply);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        ChatMessage message = messages.get(position);
        // The thread was loaded for the staff member's user id: messages from that id are theirs.
        boolean fromStaff = message.getFromId() == message.getUserId();
        ((LinearLayout.LayoutParams) holder.bubble.getLayoutParams()).gravity = fromStaff ? Gravity.START : Gravity.END;
        holder.bubble.setBackgroundResource(fromStaff ? R.drawable.chat_bubble_in : R.drawable.chat_bubble_out);
        holder.senderText.setText(message.getSenderName());
        holder.messageText.setText(ViewUtils.formatText(message.getMessage()));
        holder.dateText.setText(message.getCreatedDate());
        String reply = message.getReplyMessage();
        // The answered-message line hides for null, for an empty string, or for the literal text
        // "null" in any case. For example, "NULL" hides it, while "ok" shows it.
        holder.replyText.setVisibility(reply == null || reply.length() == 0 || reply.equalsIgnoreCase("null") ? View.GONE : View.VISIBLE);
        holder.replyText.setText(ViewUtils.formatText(reply));

        String fileName = message.getFileName();
        String filePath = message.getFilePath();
        // A recycled row may still show, or be loading, the previous message's picture. Hiding it
        // and cancelling its Picasso request first stops an old image from landing in this row.
        holder.attachmentImage.setVisibility(View.GONE);
        Picasso.with(context).cancelRequest(holder.attachmentImage);
        // The same null, empty and "null" rule as the answered message decides whether the
        // attachment name shows.
        if (fileName != null && fileName.length() > 0 && !fileName.equalsIgnoreCase("null")) {
            holder.attachmentText.setVisibility(View.VISIBLE);
            holder.attachmentText.setText(fileName);
            // The extension is lowercased, so "PHOTO.JPG" counts as an image. Only jpg, jpeg and
            // png with a non-null file path get a preview.
            String extension = new FileExtensionExtractor(fileName, '/', '.').getExtension().toLowerCase();
            if (filePath != null && (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png"))) {
                Picasso.with(context).load(filePath).into(holder.attachmentImage, new ShowOnLoadCallback(this, holder));
            }
        } else {
            holder.attachmentText.setVisibility(View.GONE);
        }

        // Only the staff member's messages can be answered, so the button hides on the parent's
        // own messages.
        holder.replyButton.setVisibility(fromStaff ? View.VISIBLE : View.GONE);
        // The position is stored as a String, so the listener must parse it back to find the
        // message.
        holder.replyButton.setTag(String.valueOf(position));
        // A new listener is set on every bind, so a recycled button always points at the message
        // in its row.
        holder.replyButton.setOnClickListener(new ReplyClickListener(this));
        return convertView;
    }

    public static class ChatViewHolder {
        public LinearLayout bubble;
        public TextView senderText, replyText, messageText, attachmentText, dateText;
        public ImageView attachmentImage;
        public ImageButton replyButton;
    }
}
