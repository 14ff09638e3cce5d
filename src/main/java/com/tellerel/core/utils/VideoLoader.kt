package com.tellerel.core.utils

import android.net.Uri
import android.widget.VideoView
import com.shuyu.gsyvideoplayer.GSYVideoManager

object VideoLoader {
    /** Sets the video to play (its cover picture is not shown by VideoView) and registers the player. */
    @JvmStatic
    fun load(video: VideoView, url: String, pic: String) {
        video.setVideoURI(Uri.parse(url))
        GSYVideoManager.add(video)
    }
}
