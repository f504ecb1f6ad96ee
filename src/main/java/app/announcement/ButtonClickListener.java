package app.announcement;

import android.view.View;

/**
 * Sends every click to the owner's static handleClick.
 */
public class ButtonClickListener implements View.OnClickListener {

    public final StoreCategoryLoaderHost owner;

    public ButtonClickListener(StoreCategoryLoaderHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StoreCategoryLoaderHost.handleClick(owner);
    }
}
