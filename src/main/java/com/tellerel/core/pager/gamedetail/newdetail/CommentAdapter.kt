/*
 * Binds each Pinglun to an item_game_comment row, with user_name in tv_user and content in
 * tv_content. The constructor passes no data, so items are given to the base adapter later.
 */
package com.tellerel.core.pager.gamedetail.newdetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Pinglun
import com.tellerel.core.R

/** The game's comments: who wrote each and what. */
class CommentAdapter : BaseQuickAdapter<Pinglun, BaseViewHolder>(R.layout.item_game_comment) {
    override fun convert(holder: BaseViewHolder, item: Pinglun) {
        holder.setText(R.id.tv_user, item.user_name).setText(R.id.tv_content, item.content)
    }
}
