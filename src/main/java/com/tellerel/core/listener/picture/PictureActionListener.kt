package com.tellerel.core.listener.picture

import android.view.View

/** A tap on a picture cell's add or delete view; path is the picture's path (none for the add cell). */
interface PictureActionListener {
    fun onPictureAction(view: View, path: String?)
}
