/*
 * Binds a list of picture addresses to cells of the given layout. Each cell holds both a VideoView
 * and an ImageView and shows exactly one of them. convert makes that choice per cell from the
 * cell's position, so the cell at position 0 is the only one that can play video.
 */
package com.tellerel.core.adapters

import android.net.Uri
import android.widget.ImageView
import android.widget.VideoView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.setVisible

/** Pictures in a list; with showVideo, the first cell plays the video instead, when there is one. */
class BannerImageAdapter(layout: Int, images: MutableList<String>?, private val video: String?, private val showVideo: Boolean = true) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, images) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // The video replaces a cell only when showVideo is on, video is non-empty and the cell is
        // at position 0. For example, with video null, cell 0 shows images[0] like any other cell.
        val playsVideo = showVideo && !video.isNullOrEmpty() && holder.layoutPosition == 0
        val videoView = holder.getView<VideoView>(R.id.video)
        videoView.setVisible(playsVideo)
        holder.getView<ImageView>(R.id.image).setVisible(!playsVideo)
        if (playsVideo) {
            videoView.setVideoURI(Uri.parse(video))
            // The view is passed to GSYVideoManager once its URI is set.
            GSYVideoManager.add(videoView)
        } else {
            // Image cells load their item, so whenever the video takes cell 0, that cell's item is
            // never loaded.
            ImageLoader.load(holder.getView(R.id.image), item)
        }
    }
}
