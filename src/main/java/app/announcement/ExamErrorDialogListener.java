/*
 * Click handler for the exam analysis error dialog: it cancels the dialog, then finishes the
 * activity held in the fragment's activity field, which must already be set.
 */
package app.announcement;

import android.content.DialogInterface;

/**
 * Used on the exam analysis error dialog: confirming it closes the dialog and then finishes the
 * host activity.
 */
public class ExamErrorDialogListener implements DialogInterface.OnClickListener {

	public final MonthExamAnalysisFragment fragment;

	public ExamErrorDialogListener(MonthExamAnalysisFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		fragment.activity.finish();
	}
}
