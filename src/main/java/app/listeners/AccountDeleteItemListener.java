/*
 * Deletes the account tapped in the account picker, except the main account, whose username is
 * stored under "usernamekey" in shared preferences. The tapped position indexes
 * NavigationActivity.accounts, so that list must stay in step with the picker's rows. Each outcome
 * shows a toast, and a successful delete reloads the accounts.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalbenia.diskompally.activity.NavigationActivity;

public class AccountDeleteItemListener implements AdapterView.OnItemClickListener {

    public final NavigationActivity activity;

    public AccountDeleteItemListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is closed first, so it goes away whichever branch runs below.
        activity.accountDialog.dismiss();
        String mainuid = NavigationActivity.prefs.getString(
                "usernamekey", "");

        // The comparison ignores case. If no username is stored, the default "" matches only an
        // account whose username is empty.
        if (NavigationActivity.accounts.get(position).getUsername()
                .equalsIgnoreCase(mainuid)) {
            Toast.makeText(NavigationActivity.getAppContext(),
                    "Can't Delete Main Account", Toast.LENGTH_SHORT)
                    .show();
        } else {
            boolean isDeleted = NavigationActivity.dbHelper
                    .deleteProfile(NavigationActivity.accounts
                            .get(position).getUserId());
            if (isDeleted) {
                Toast.makeText(NavigationActivity.getAppContext(),
                        "Deleted Successfully", Toast.LENGTH_SHORT)
                        .show();
                // Reloads the account list so the positions match the profiles that remain.
                activity.refreshAccounts();
            } else {
                Toast.makeText(NavigationActivity.getAppContext(),
                        "Something went wrong, Try Again!!!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
