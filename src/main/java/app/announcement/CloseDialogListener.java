/*
 * Click listener that dismisses the Dialog passed to its constructor whenever the view it is
 * attached to is clicked; it also holds a ParentDetailsFragment reference.
 */
package app.announcement;

import android.app.Dialog;
import android.view.View;

public class CloseDialogListener implements View.OnClickListener {
    public final ParentDetailsFragment profileFragment;
    public final Dialog dialog;

    public CloseDialogListener(ParentDetailsFragment fragment, Dialog dialog) {
        this.profileFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //close dialog
        dialog.dismiss();
    }
}
