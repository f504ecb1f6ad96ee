/*
 * Switches the forgot password screen between two search modes. It stores the mode on the activity
 * and toggles which input layout is shown.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.dalbenia.diskompally.activity.ForgotPasswordActivity;
import com.dalbenia.diskompally.activity.R;

/**
 * The "search by" radio group of the forgot password screen: email (mode 0) or mobile (mode 1),
 * showing only the matching field.
 */
public class SearchTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final ForgotPasswordActivity activity;

    public SearchTypeListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the email button, including -1 when the group is cleared, falls
        // through to mobile mode 1.
        boolean byEmail = checkedId == R.id.rbtn_search_by_email;
        activity.searchMode = byEmail ? 0 : 1;
        // GONE rather than INVISIBLE takes the hidden field out of the layout, so exactly one
        // field shows and takes up space.
        activity.emailInputLayout.setVisibility(byEmail ? View.VISIBLE : View.GONE);
        activity.mobileInputLayout.setVisibility(byEmail ? View.GONE : View.VISIBLE);
    }
}
