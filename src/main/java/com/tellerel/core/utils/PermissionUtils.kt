/*
 * Wraps permission checks and requests, and shows a message that storage permission is missing for
 * picking pictures.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.elvonex.core.ToastUtils

object PermissionUtils {
    /**
     * An empty array counts as granted, since all holds for no elements.
     */
    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>) =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * The outcome arrives in the activity's onRequestPermissionsResult under requestCode.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)

    @JvmStatic
    fun showPermissionDenied(activity: Activity) = ToastUtils.toast("没有存储权限，无法选择图片")
}
