/*
 * Shows each community post as a single row holding its title. The row layout's root must be a
 * TextView, because bind casts itemView to one.
 */
package com.tellerel.core.helper.adapter.detail

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.helper.adapter.ItemsAdapter
import com.elvonex.core.beans.CommunityBean

/** The posts of the game's community, by title. */
class CommunityAdapter(val context: Context?, list: List<CommunityBean.Data.New>?, layout: Int) :
    ItemsAdapter<CommunityBean.Data.New>(list, layout) {
    override fun bind(holder: BaseViewHolder, item: CommunityBean.Data.New) {
        (holder.itemView as TextView).text = item.title
    }
}
