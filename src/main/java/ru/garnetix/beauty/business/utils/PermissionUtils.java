/*
 * Static helpers for Android runtime permissions. They request one permission, showing a
 * RationaleDialog first when the system says an explanation is due, and read the outcome from a
 * permission result callback.
 */
package ru.garnetix.beauty.business.utils;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ru.garnetix.beauty.business.dialog.RationaleDialog;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static void requestPermission(final AppCompatActivity activity, final int requestCode, final String permission, final String explanation) {
        final boolean shouldRequestRationale = shouldRequestRationale(activity, permission);
        if (shouldRequestRationale) {
            // The dialog gets the request code, permission and explanation, and no system request
            // is made on this branch.
            final RationaleDialog dialog = RationaleDialog.newInstance(requestCode, permission, explanation);
            final String tag = RationaleDialog.class.getSimpleName();
            dialog.show(activity.getSupportFragmentManager(), tag);
        } else {
            final String[] permissions = new String[]{
                    permission
            };
            // The answer arrives in the activity's permission result callback under requestCode.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Finds the first entry equal to permission and checks the grant result at the same index
     * against 0, which is PERMISSION_GRANTED. The two arrays have to be parallel, and a permission
     * that is absent gives false.
     */
    public static boolean isPermissionGranted(final String[] permissions, final int[] grantResults, final String permission
    ) {
        for (int i = 0; i < permissions.length; ++i) {
            final String p = permissions[i];
            if (permission.equals(p)) {
                final int grantResult = grantResults[i];
                final boolean granted = grantResult == 0;
                return granted;
            }
        }
        return false;
    }

    public static boolean shouldRequestRationale(final AppCompatActivity activity, final String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static boolean isGranted(final AppCompatActivity activity, final String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
