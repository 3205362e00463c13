/*
 * Maps a short code to a set of Android runtime permissions, then checks whether they are granted
 * and asks for any that are missing. The constructor picks the set and, on API 23 and later,
 * requests it at once if not every one is granted. The answer arrives later through the activity's
 * permission callback with request code 1000, so calling checkPermission right after construction
 * can still return false.
 */
package com.meldadex.Helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionCheck {
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private Activity context;
    private String[] per;

    /**
     * An unknown code leaves the set empty, so checkPermission returns true and nothing is
     * requested.
     */
    public PermissionCheck(Activity context, String code) {
        this.context = context;
        per = new String[0];
        switch (code) {
            case "CALL":
                per = new String[]{Manifest.permission.CALL_PHONE};
                break;
            case "STORAGE":
                per = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
                break;
            case "CAMERA":
                per = new String[]{Manifest.permission.CAMERA};
                break;
            case "CONTACTS":
                per = new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS
                };
                break;
            default:
                per = new String[0];
        }
        // Versions up to API 22 grant permissions at install time, so there is nothing to ask for
        // at runtime.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!checkPermission()) {
                requestPermission();
            }
        }
    }

    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int[] result = new int[per.length];
            for (int i = 0; i < per.length; i++) {
                result[i] = ContextCompat.checkSelfPermission(context, per[i]);
            }
            // Counts the granted permissions, so the result is true only if all of them are
            // granted. For example, two of three granted gives 2 != 3, which is false.
            int count = 0;
            for (int res : result) {
                if (res == PackageManager.PERMISSION_GRANTED) {
                    count++;
                }
            }
            return count == per.length;
        } else {
            return true;
        }
    }

    /**
     * Asks for the whole set again, including any already granted, using the activity that was
     * passed in.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(context, per, PERMISSION_REQUEST_CODE);
    }
}
