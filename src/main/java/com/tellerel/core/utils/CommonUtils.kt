package com.tellerel.core.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia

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
}
