package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import androidx.fragment.app.Fragment
import com.elvonex.core.ToastUtils
import com.elvonex.core.session.UserSession
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tellerel.core.pager.gamedetail.newdetail.GameDetailNewActivity
import java.io.File
import java.security.MessageDigest

object CommonUtils {
    /** Shows the pictures full screen, starting at position. */
    @JvmStatic
    fun previewImages(activity: Activity, images: ArrayList<String>?, position: Int) {
        val medias = images.orEmpty().map { LocalMedia().apply { path = it } }
        PictureSelector.create(activity)
            .themeStyle(com.luck.picture.lib.R.style.picture_default_style)
            .imageEngine(ImageConfigUtils.getImageEngine())
            .openExternalPreview(position, medias)
    }

    @JvmStatic
    fun openImages(fragment: Fragment, images: ArrayList<String>?, position: Int) = previewImages(fragment.requireActivity(), images, position)

    @JvmStatic
    fun isLoggedIn(context: Context) = UserSession.uid.isNotEmpty()

    /** True when a user is signed in; else asks to sign in. */
    @JvmStatic
    fun checkLogin(fragment: Fragment): Boolean {
        if (!isLoggedIn(fragment.requireContext())) ToastUtils.toast("请先登录")
        return isLoggedIn(fragment.requireContext())
    }

    /** The limited (review) mode that hides the trading, community and info tabs. */
    @JvmStatic
    fun isLimitedMode(context: Context) =
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("limited_mode", false)

    /** True when an app that shares text is installed. */
    @JvmStatic
    fun isShareAvailable(context: Context) =
        context.packageManager.queryIntentActivities(Intent(Intent.ACTION_SEND).setType("text/plain"), 0).isNotEmpty()

    @JvmStatic
    fun canShareNative(context: Context) = isShareAvailable(context)

    /** The QR code of text, null when it can't be made. */
    @JvmStatic
    fun createQrCode(text: String): Bitmap? = runCatching {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val pixels = IntArray(400 * 400) { if (matrix[it % 400, it / 400]) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888)
    }.getOrNull()

    /** Stores the picture as <name>.png in the app's pictures folder; done is told whether it was stored. */
    @JvmStatic
    fun saveImage(activity: Activity, bitmap: Bitmap, name: String, done: (Boolean) -> Unit) {
        val saved = runCatching {
            File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "$name.png").outputStream()
                .use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.getOrDefault(false)
        done(saved)
    }

    @JvmStatic
    fun saveBitmap(activity: Activity, bitmap: Bitmap, name: String, done: (Boolean) -> Unit) = saveImage(activity, bitmap, name, done)

    @JvmStatic
    fun openGame(fragment: Fragment, gid: String) = GameDetailNewActivity.start(fragment.requireContext(), gid)

    @JvmStatic
    fun timestamp() = (System.currentTimeMillis() / 1000).toString()

    /** The MD5 of text, in hex: the signature the server's pages check. */
    @JvmStatic
    fun sign(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
