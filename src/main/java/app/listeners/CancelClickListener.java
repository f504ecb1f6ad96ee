/*
 * Dismisses the dialog, then finishes the form, which it reaches through the task's activity
 * field.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.SubmitParentConcernFormActivity;

/** OK on the reply to a submitted concern: closes the dialog and the form. */
public class CancelClickListener implements DialogInterface.OnClickListener {

    public final SubmitParentConcernFormActivity.SubmitConcernTask task;

    public CancelClickListener(SubmitParentConcernFormActivity.SubmitConcernTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Finishing the form after the dialog returns the user to the screen that opened the form.
        task.activity.finish();
    }
}
