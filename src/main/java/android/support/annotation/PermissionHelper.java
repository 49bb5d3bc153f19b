/*
 * Collects each permission the app's manifest requests that checkSelfPermission reports as not
 * granted, and asks for all of them in one system request. Nothing is requested when every
 * permission is granted, when the manifest requests none (requestedPermissions is null), or when
 * the package lookup fails.
 */
package android.support.annotation;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

// Asks for the permissions that the manifest requests and that are not granted yet.
public class PermissionHelper {

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestMissingPermissions() {
        ArrayList<String> missing = new ArrayList<String>();
        try {
            String[] requested = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String permission : requested) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!missing.isEmpty()) {
            // Request code 1 is the value the activity's onRequestPermissionsResult receives for
            // this request.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}
