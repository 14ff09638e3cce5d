package com.tellerel.core.utils

import com.luck.picture.lib.config.PictureMimeType

object StorageUtils {
    /** What the picture selector offers: pictures only. */
    @JvmStatic
    fun getChooseMode() = PictureMimeType.ofImage()
}
