package com.tellerel.core.pager.gamedetail.newdetail

import android.widget.Toast

import com.elvonex.core.listeners.ApiCallback

/**
 * 收藏结果回调
 * 处理游戏收藏操作的成功/失败回调
 * 
 * @param fragment GameDetailFragemnt 游戏详情Fragment
 */
class ResultCallback(private val fragment: GameDetailFragemnt) : ApiCallback {

    /**
     * 收藏成功回调
     * @param item Any 收藏成功返回的数据
     */
    override fun onAdded(item: Any) {
        // The string form of item is stored so that a later remove can pass it as favoriteId.
        fragment.isFavorite = true
        fragment.favoriteId = item.toString()
        fragment.updateFavoriteIcon()
    }

    /**
     * 收藏失败回调
     * @param message String 错误信息
     */
    override fun onError(message: String) {
        // A fragment that has detached before the error arrives shows nothing.
        fragment.activity?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
