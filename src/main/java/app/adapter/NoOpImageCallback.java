/*
 * A Picasso callback whose success and error handlers both do nothing, so a finished load changes
 * no other state.
 */
package app.adapter;

import com.squareup.picasso.Callback;

public class NoOpImageCallback implements Callback {

    public final ChatScreen chatScreen;

    public NoOpImageCallback(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
