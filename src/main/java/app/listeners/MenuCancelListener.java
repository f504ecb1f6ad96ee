/*
 * Dialog button handler for the menu home screen that only cancels the dialog; the stored activity
 * is not touched.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.MenuHomeActivity;

public class MenuCancelListener implements DialogInterface.OnClickListener {
	public final MenuHomeActivity activity;

	public MenuCancelListener(MenuHomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
	}

}
