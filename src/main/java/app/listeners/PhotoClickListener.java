package app.listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dalbenia.diskompally.activity.EditProfileDetailsActivity;

/** A tap on the photo field: picks a new photo from the gallery (the edit screen takes the result). */
public class PhotoClickListener implements View.OnClickListener {

    public final EditProfileDetailsActivity activity;

    public PhotoClickListener(EditProfileDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pick, activity.PICK_IMAGE_REQUEST);
    }
}
