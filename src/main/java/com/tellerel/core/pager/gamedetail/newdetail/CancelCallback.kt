package com.tellerel.core.pager.gamedetail.newdetail

import android.widget.Toast

import com.elvonex.core.listeners.ApiCallback

/**
 * 取消收藏回调
 * 处理游戏收藏取消的成功/失败回调
 * 
 * @param fragment GameDetailFragemnt 游戏详情Fragment
 */
class CancelCallback(private val fragment: GameDetailFragemnt) : ApiCallback {

    /**
     * 取消收藏成功回调
     */
    override fun onRemoved() {
        // favoriteId is left as it was; the next successful add overwrites it.
        fragment.isFavorite = false
        fragment.updateFavoriteIcon()
    }

    /**
     * 取消收藏失败回调
     * @param message String 错误信息
     */
    override fun onError(message: String) {
        fragment.activity?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
