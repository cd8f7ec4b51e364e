/*
 * Returns true if the camera permission is granted. Otherwise it requests the permission with code
 * 0 and returns false at once, and the user's answer arrives later in the activity's
 * onRequestPermissionsResult. checkCameraPermission is an alias.
 */
package com.minelio.oasisdoctor.util.photo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 相机权限：已授予返回 true，否则以请求码 0 申请（结果回到 onRequestPermissionsResult）
 */
public class CameraPermission {

    public static boolean check(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
        return false;
    }

    public static boolean checkCameraPermission(Activity activity) {
        return check(activity);
    }
}
