package com.tellerel.core.adapters.game.tag

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.TagsGameListVo
import com.tellerel.core.R
import com.tellerel.core.helper.adapter.ItemsAdapter
import com.tellerel.core.utils.ImageLoader

/** The games of a tag: icon, name and summary, in rows of the given layout. */
class TagGameAdapter(private val ctx: Context, list: List<TagsGameListVo>?, layout: Int) :
    ItemsAdapter<TagsGameListVo>(list, layout) {
    @JvmField
    val gameList = items

    override fun bind(holder: BaseViewHolder, item: TagsGameListVo) {
        holder.setText(R.id.tv_name, item.name).setText(R.id.tv_summary, item.summary)
        ImageLoader.getInstance().loadImage(ctx, item.icon, holder.getView(R.id.iv_icon))
    }
}
