/*
 * Close button of the menu home exit dialog: dismisses closeAppDialog when it exists and is
 * showing, then finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.MenuHomeActivity;

public class MenuCloseDialogListener implements View.OnClickListener {
	public final MenuHomeActivity activity;

	public MenuCloseDialogListener(MenuHomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Dismissing before finish keeps the dialog's window from outliving its activity.
		if(activity.closeAppDialog!=null&&activity.closeAppDialog.isShowing()){
			activity.closeAppDialog.dismiss();
		}
		activity.finish();
		
	}

}
