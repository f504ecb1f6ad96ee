/*
 * Click handler for a cancel button that only dismisses the given dialog. The fragment's displayed
 * e-mail and saved details stay as they were.
 */
package app.announcement;

import android.app.Dialog;
import android.view.View;

/** Cancel of a father's contact dialog: closes it unsaved. */
public class FatherEmailCancelListener implements View.OnClickListener {

    public final ParentDetailsFragment profileFragment;
    public final Dialog dialog;

    public FatherEmailCancelListener(ParentDetailsFragment fragment, Dialog dialog) {
        this.profileFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
