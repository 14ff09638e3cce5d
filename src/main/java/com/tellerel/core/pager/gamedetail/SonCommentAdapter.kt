/*
 * Lists replies in item_son_comment rows. Each row is one line built from the replier's name, the
 * constructor's userName and the reply's content. A null name prints as the text null.
 */
package com.tellerel.core.pager.gamedetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Pinglun
import com.tellerel.core.R

/** The replies to the comment (id, by userName): "who 回复 userName：text". */
class SonCommentAdapter(replies: MutableList<Pinglun>?, private val userName: String?, id: String?, comment: Pinglun?) :
    BaseQuickAdapter<Pinglun, BaseViewHolder>(R.layout.item_son_comment, replies) {

    override fun convert(holder: BaseViewHolder, item: Pinglun) {
        holder.setText(R.id.tv_reply, "${item.user_name} 回复 $userName：${item.content}")
    }
}
