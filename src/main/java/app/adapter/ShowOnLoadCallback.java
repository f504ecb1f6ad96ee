/*
 * Reveals a chat row's attachment image once Picasso has loaded it, and leaves it as it was when
 * the load fails. The holder is fixed at construction, so the row bound when the load started is
 * the one made visible.
 */
package app.adapter;

import android.view.View;

import com.squareup.picasso.Callback;

public class ShowOnLoadCallback implements Callback {

    public final ChatScreen chatScreen;

    public final ChatScreen.ChatViewHolder viewHolder;

    public ShowOnLoadCallback(ChatScreen chatScreen, ChatScreen.ChatViewHolder viewHolder) {
        this.chatScreen = chatScreen;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSuccess() {
        this.viewHolder.attachmentImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
    }
}
