/*
 * Base activity that gives subclasses a storage permission flow. requestStoragePermissions asks,
 * under request code 124, for whichever of write and read external storage is not yet granted.
 * onRequestPermissionsResult then checks the outcome. If a permission is still missing, it either
 * explains again in a dialog whose OK goes to StoragePermissionListener, or, when the system will
 * no longer show a rationale, tells the user to enable the permissions in settings.
 */
package com.dalbenia.diskompally.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.StoragePermissionListener;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {
    public final int storagePermissionRequestCode = 124;

    /**
     * Builds a dialog with the MyDialogTheme style and a single OK button; the given listener
     * receives the OK click.
     */
    public final void showDialogMessage(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
        builder.setMessage(message);
builder.setPositiveButton("OK", listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @TargetApi(23)
    public final boolean addIfNotGranted(List<String> permissionList, String permission){
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @TargetApi(23)
    public void requestStoragePermissions() {
            List<String> permissionsRequired = new ArrayList<>();
            List<String> deniedPermissionName = new ArrayList<>();

            if (!addIfNotGranted(permissionsRequired,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                deniedPermissionName.add("Write Storage");
            }
            if (!addIfNotGranted(permissionsRequired,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                deniedPermissionName.add("Read Storage");
            }

            // When both permissions are already granted, no request is made and no result callback
            // follows.
            if (permissionsRequired.size() > 0)
                requestPermissions(permissionsRequired.toArray(new String[permissionsRequired.size()]),
                        storagePermissionRequestCode);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case storagePermissionRequestCode: {
                // Both entries start as granted, so only permissions that actually come back in
                // the result can count as denied; an empty result, as from a cancelled request,
                // shows nothing.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.d("Permissions", "Some permissions are not granted ask again ");
                    
                    // A rationale is expected after a plain denial, so the explanation dialog is
                    // shown; otherwise only the settings hint toast is possible.
                    if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale
                            (BaseActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale
                                    (BaseActivity.this,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // show dialog explaining why the permissions are required
                        showDialogMessage("Storage Permission required for this app to download attachments. Please grant permissions",
                                new StoragePermissionListener(BaseActivity.this));
                    } 
                    else {
                       Toast.makeText(BaseActivity.this,
                                    "Go to settings-->Apps-->" + getResources().getString(R.string.app_name) +
                                            " and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            default:
                    // Request codes other than 124 are left to the superclass.
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
