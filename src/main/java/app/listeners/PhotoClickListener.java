/*
 * Click handler made per photo field: it stores the field on the activity and opens the gallery
 * picker under the activity's PICK_IMAGE_REQUEST code.
 */
package app.listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import app.model.EditSettingEntry;

import com.dalbenia.diskompally.activity.EditProfileDetailsActivity;

/**
 * A tap on a photo field: remembers the field and picks a new photo from the gallery (the edit
 * screen takes the result).
 */
public class PhotoClickListener implements View.OnClickListener {

    public final EditProfileDetailsActivity activity;
    public final EditSettingEntry entry;

    public PhotoClickListener(EditProfileDetailsActivity activity, EditSettingEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // Stored before launching so the result handler knows which field the chosen image belongs
        // to; a second tap before the result arrives replaces it.
        activity.pendingPhotoEntry = entry;
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pick, activity.PICK_IMAGE_REQUEST);
    }
}
