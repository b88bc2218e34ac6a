/*
 * Static helpers for the camera permission. checkCameraPermission tests the current grant, and
 * requestCameraPermission asks the system under REQUEST_CODE_CAMERA_PERMISSION.
 * handleCameraPermissionResult is meant to be called from the activity's permission result
 * callback with that same code.
 */
package com.bravevex.sanjh;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Ties a request to its result; handleCameraPermissionResult silently ignores any other code.
     */
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 1001;

    public static boolean checkCameraPermission(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(@NonNull Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{android.Manifest.permission.CAMERA},
                REQUEST_CODE_CAMERA_PERMISSION);
    }

    public static void handleCameraPermissionResult(@NonNull Activity activity,
                                                    int requestCode,
                                                    @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // Only the first entry is read because exactly one permission is requested; an empty
            // array, as when the request is interrupted, falls through to the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                Toast.makeText(activity, "Camera permission required to continue", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
