/*
 * Forwards every click on the attached view to the static BuyBooksFragment.handleClick, passing
 * the fragment given at construction.
 */
package app.announcement;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final BuyBooksFragment owner;

    public ButtonClickListener(BuyBooksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BuyBooksFragment.handleClick(owner);
    }
}
