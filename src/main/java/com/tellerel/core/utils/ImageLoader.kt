package com.tellerel.core.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.Executors

/** Loads a picture from its address into an ImageView; a picture that can't be had leaves the view as it was. */
class ImageLoader private constructor() {
    fun loadImage(context: Context?, url: String?, imageView: ImageView) {
        if (url.isNullOrEmpty()) return
        imageView.tag = url
        pool.execute {
            val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            // a view that was given another address in the meantime keeps that one
            if (bitmap != null) main.post { if (imageView.tag == url) imageView.setImageBitmap(bitmap) }
        }
    }

    companion object {
        private val pool = Executors.newFixedThreadPool(2) { Thread(it, "images").apply { isDaemon = true } }
        private val main = Handler(Looper.getMainLooper())
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun load(imageView: ImageView, url: String?) = instance.loadImage(imageView.context, url, imageView)
    }
}
