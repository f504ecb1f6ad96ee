package app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

/**
 * The modal progress dialog shown while a request runs: the given image alone on a clear window.
 * It cannot be cancelled by the user; the task that shows it dismisses it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity, int drawableId) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(activity);
        image.setImageResource(drawableId);
        setContentView(image);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }
}
