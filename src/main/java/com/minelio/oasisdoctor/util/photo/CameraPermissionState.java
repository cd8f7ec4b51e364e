/*
 * A process-wide static flag with two pairs of names over one field. It starts false and changes
 * only through a setter.
 */
package com.minelio.oasisdoctor.util.photo;

/**
 * 相机权限第一次被拒绝后已提示过去设置界面
 */
public class CameraPermissionState {

    private static boolean requested;

    public static boolean isRequested() {
        return requested;
    }

    public static void setRequested(boolean value) {
        requested = value;
    }

    public static boolean isDialogShown() {
        return isRequested();
    }

    public static void setDialogShown(boolean value) {
        setRequested(value);
    }
}
