/*
 * Loads each address into the iv_image view of an item_game_image row through ImageLoader. The
 * constructor passes no data, so the list is given to the base adapter later.
 */
package com.tellerel.core.pager.gamedetail.newdetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader

/** The game's screenshots, by address. */
class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_game_image) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.load(holder.getView(R.id.iv_image), item)
    }
}
