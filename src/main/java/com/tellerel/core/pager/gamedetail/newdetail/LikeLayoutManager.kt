package com.tellerel.core.pager.gamedetail.newdetail

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 喜欢更多布局管理器
 * 用于猜你喜欢列表的水平滚动显示
 * 
 * @param context 上下文
 */
class LikeLayoutManager(context: Context?) : LinearLayoutManager(context, HORIZONTAL, false) {

    /**
     * 是否支持水平滚动
     * @return Boolean 始终返回true
     */
    override fun canScrollHorizontally(): Boolean {
        return true
    }

    /**
     * 是否支持垂直滚动
     * @return Boolean 始终返回false
     */
    override fun canScrollVertically(): Boolean {
        // Returning false keeps this horizontal list from taking vertical drags, which leaves them
        // to the enclosing scroll.
        return false
    }
}
