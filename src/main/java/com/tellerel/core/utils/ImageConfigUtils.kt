/*
 * Gives PictureSelector one image engine whose load methods all end in the same ImageLoader call.
 */
package com.tellerel.core.utils

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/** PictureSelector's pictures, loaded by the app's ImageLoader (local paths and addresses alike). */
object ImageConfigUtils {
    private val engine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) =
            ImageLoader.getInstance().loadImage(context, if ("://" in url) url else "file://$url", imageView)

        // The long-image view and the completion callback are ignored; the picture goes into the
        // plain ImageView.
        override fun loadImage(
            context: Context, url: String, imageView: ImageView,
            longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
        ) = loadImage(context, url, imageView)

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)
    }

    @JvmStatic
    fun getImageEngine(): ImageEngine = engine
}
