/*
 * Cancels the dialog whose button was pressed, whichever button that was, and ignores the button
 * index.
 */
package app.adapter;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public final ChatScreen chatScreen;

    public DialogCancelListener(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
