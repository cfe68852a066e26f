/*
 * Runs runtime-permission requests from a fragment, with an explanation dialog first and a
 * settings fallback. requestPermissions grants at once below Android 6.0, or when every permission
 * is already held; otherwise it shows a dialog whose confirm button starts the RxPermissions
 * request. A combined grant calls onGranted. A denial that can still be asked again shows a toast
 * and calls onDenied. A permanent denial offers a second dialog that opens the app's settings
 * page, and cancelling either dialog calls neither callback method, since only confirm listeners
 * are set.
 */
package app.map.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.ui.dialog.ConfirmDialog;

public class PermissionHelper {
    public static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public static String locationPermissionName = "定位权限";

    /**
     * Callback for callers that ignore the outcome.
     */
    public static class NoOpPermissionCallback implements PermissionCallback {
        @Override
        public void onGranted() { }

        @Override
        public void onDenied() { }
    }
    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

    public static void openAppSettings(final Fragment fragment, final int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The fragment must be attached, since getContext() supplies the package name; the
        // settings result comes back to the fragment with requestCode.
        Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
        intent.setData(uri);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for(String permission : permissions) {
            if(!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Fragment fragment, final String permissionName, final String[] permissions, final PermissionCallback callback) {
        final Context context = fragment.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasAllPermissions(context, permissions)) {
                callback.onGranted();
                return;
            }

            new ConfirmDialog.Builder(
                    context,
                    "权限请求说明",
                    permissionName,
                    "授权"
            ).setCancelText("取消").setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // requestEachCombined gives one result: granted only when every permission is
                    // granted, and shouldShowRationale when any denied permission may still be
                    // asked for.
                    new RxPermissions(fragment).requestEachCombined(permissions)
                            .subscribe(result -> {
                                if(result.granted) {
                                    callback.onGranted();
                                } else {
                                    // No rationale after a denial means the system prompt will not
                                    // appear again, so only the settings page can grant the
                                    // permission; onDenied is not called in that branch.
                                    if(result.shouldShowRationale) {
                                        ToastUtil.show("授权失败");
                                        callback.onDenied();
                                    } else{
                                        // 被永久拒绝时引导用户去设置页手动开启
                                        new ConfirmDialog.Builder(
                                                context,
                                                "权限手动设置",
                                                permissionName,
                                                "去设置"
                                        ).setCancelText("取消").setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The fragment receives 9001 as the request code
                                                // when the settings page returns.
                                                openAppSettings(fragment, 9001);
                                            }
                                        }).show(false);
                                    }
                                }
                            });
                }
            }).show(false);
        } else {
            callback.onGranted();
        }
    }
}
