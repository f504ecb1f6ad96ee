/*
 * Click listener that closes the given dialog; it behaves like CloseDialogListener and takes the
 * same ParentDetailsFragment and Dialog constructor arguments.
 */
package app.announcement;

import android.app.Dialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final ParentDetailsFragment profileFragment;
    public final Dialog dialog;

    public DismissDialogListener(ParentDetailsFragment fragment, Dialog dialog) {
        this.profileFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //close dialog
        dialog.dismiss();
    }
}
