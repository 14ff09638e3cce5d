/*
 * Binds each entry of the list to a row of the given layout. It puts the entry's name in tv_name
 * and loads its icon address into iv_icon through ImageLoader.
 */
package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.GameBottomDetail
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader

/** Games alike ("猜你喜欢"): icon and name. */
class LikeAdapter(layout: Int, list: ArrayList<GameBottomDetail.Cnlike>) : BaseQuickAdapter<GameBottomDetail.Cnlike, BaseViewHolder>(layout, list) {
    override fun convert(holder: BaseViewHolder, item: GameBottomDetail.Cnlike) {
        holder.setText(R.id.tv_name, item.name)
        ImageLoader.load(holder.getView(R.id.iv_icon), item.icon)
    }
}
