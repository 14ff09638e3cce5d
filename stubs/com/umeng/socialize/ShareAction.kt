// Stand-in for UMeng share (com.umeng.socialize, not served here): open() shows a board of the listed
// platforms; no share service is here, so picking one shares nothing and tells the listener so.
package com.umeng.socialize

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig

class ShareAction(private val activity: Activity) {
    private var web: UMWeb? = null
    private var platforms = listOf<SHARE_MEDIA>()
    private var listener: UMShareListener? = null

    fun withMedia(web: UMWeb) = apply { this.web = web }

    fun setDisplayList(vararg list: SHARE_MEDIA) = apply { platforms = list.toList() }

    fun setCallback(listener: UMShareListener) = apply { this.listener = listener }

    fun open(config: ShareBoardConfig) {
        val dialog = AlertDialog.Builder(activity).setTitle(config.title)
            .setItems(platforms.map { it.label }.toTypedArray()) { _, i ->
                listener?.onStart(platforms[i])
                listener?.onError(platforms[i], UnsupportedOperationException("no share service for ${web?.url}"))
            }
            .setNegativeButton("取消", null).show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(config.background))
    }
}
