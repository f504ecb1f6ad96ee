/*
 * Callback that a list reports row taps and long presses to, each with the row's view and
 * position.
 */
package app.common;

import android.view.View;

/**
 * Taps on the rows of a list: a tap and a long press, with the row's position.
 */
public interface ItemClickCallback {

    void onItemClick(View childView, int position);

    void onItemLongPress(View childView, int position);
}
