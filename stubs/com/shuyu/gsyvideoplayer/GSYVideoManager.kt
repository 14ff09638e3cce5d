// Stand-in for GSYVideoPlayer's video manager (not served here): the app's pages release every playing
// video when they pause; VideoLoader's players register here.
package com.shuyu.gsyvideoplayer

import android.widget.VideoView

object GSYVideoManager {
    private val players = mutableListOf<VideoView>()

    @JvmStatic
    fun add(player: VideoView) {
        players.add(player)
    }

    /** Stops and releases every registered video. */
    @JvmStatic
    fun releaseAllVideos() {
        players.forEach { it.stopPlayback() }
        players.clear()
    }
}
