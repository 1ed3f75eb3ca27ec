// Replacement for XXPermissions (com.hjq.permissions, not served by Maven Central): checks the
// permissions and asks the user for those not granted, through the activity's result registry.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private static int requests;

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private ActivityResultLauncher<?> launcher;

    private XXPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    /**
     * Says that the app has moved to scoped storage. The real library checks the manifest against
     * it; this replacement makes no such check.
     */
    public static void setScopedStorage(boolean scoped) {
    }

    public static XXPermissions with(ComponentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    /**
     * All-files access is its own setting from Android 11; before it, it is the two storage
     * permissions.
     */
    public static boolean isGranted(Context context, String permission) {
        if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Calls onGranted at once when all are granted; else asks the user, then onGranted or
     * onDenied with what the answer leaves denied.
     */
    public void request(OnPermissionCallback callback) {
        if (deniedOf(permissions).isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        String key = "XXPermissions" + (++requests);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
            ActivityResultLauncher<Intent> settings = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.StartActivityForResult(), result -> answer(callback));
            launcher = settings;
            settings.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        List<String> runtime = new ArrayList<>();
        for (String permission : permissions) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                runtime.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                runtime.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                runtime.add(permission);
            }
        }
        ActivityResultLauncher<String[]> dialog = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> answer(callback));
        launcher = dialog;
        dialog.launch(runtime.toArray(new String[0]));
    }

    private void answer(OnPermissionCallback callback) {
        launcher.unregister();
        List<String> denied = deniedOf(permissions);
        if (denied.isEmpty()) {
            callback.onGranted(permissions, true);
        } else {
            callback.onDenied(denied, false);
        }
    }

    private List<String> deniedOf(List<String> asked) {
        List<String> denied = new ArrayList<>();
        for (String permission : asked) {
            if (!isGranted(activity, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
