/*
 * The constructor does all the set-up: it styles the window, builds a padded vertical layout
 * around one ImageView and adds that layout as content; show then displays the window before
 * animating that image.
 */
package app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbenia.diskompally.activity.R;

/**
 * The modal progress dialog shown while a request runs: the given image turning on a transparent
 * window. It cannot be cancelled by the user; the task that shows it dismisses it.
 */
public class LoadingDialog extends Dialog {
    public ImageView spinnerImage;

    public LoadingDialog(Context context, int layoutResourceId) {
        super(context, R.style.TransparentProgressDialog);


        // The changed gravity reaches the window only when the attributes are set back.
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        setCancelable(false);
        // No cancel listener is kept, since the dialog cannot be cancelled anyway.
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.loading_bar_bg);
        // Padding is 20 raw pixels on each side, not scaled for density.
        layout.setPadding(20,20,20,20);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        spinnerImage = new ImageView(context);
        // layoutResourceId is used as the image drawable, not as a layout.
        spinnerImage.setImageResource(layoutResourceId);
        layout.addView(spinnerImage, layoutParams);
        // The layout and the image both take wrap-content size, so the box fits the drawable plus
        // its padding.
        addContentView(layout, layoutParams);
    }

    @Override
    public void show() {
        super.show();
        // A fresh animation starts on every show: one full turn around the image centre per
        // 1000 ms, repeating until the dialog is dismissed.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f ,
                Animation.RELATIVE_TO_SELF, 0.5f ,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);
        // setAnimation attaches the new animation and startAnimation starts it now, replacing the
        // one from the previous show.
        spinnerImage.setAnimation(anim);
        spinnerImage.startAnimation(anim);
    }
}
