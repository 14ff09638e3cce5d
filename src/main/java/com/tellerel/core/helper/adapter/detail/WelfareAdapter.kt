package com.tellerel.core.helper.adapter.detail

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.helper.adapter.ItemsAdapter
import com.elvonex.core.beans.ExclusicebeanVo
import com.tellerel.core.R
import com.tellerel.core.pager.gamedetail.hotdetails.CloudAFKActivity
import com.tellerel.core.pager.gamedetail.hotdetails.FeelfreeplayActivity
import org.jetbrains.anko.startActivity

/**
 * A game's welfare rows: a row with a page opens it as a cloud AFK page, the others the refund screen,
 * which gets the game's cloud AFK page too.
 */
class WelfareAdapter(val context: Context?, val gid: String, val uid: String, list: List<ExclusicebeanVo>?, layout: Int) :
    ItemsAdapter<ExclusicebeanVo>(list, layout) {
    override fun bind(holder: BaseViewHolder, item: ExclusicebeanVo) {
        holder.setText(R.id.tv_name, item.name).setText(R.id.tv_desc, item.description)
        holder.itemView.setOnClickListener {
            if (item.url.isNullOrEmpty()) it.context.startActivity<FeelfreeplayActivity>(
                "userid" to uid, "gid" to gid, "url" to items.firstOrNull { row -> !row.url.isNullOrEmpty() }?.url)
            else it.context.startActivity<CloudAFKActivity>("url" to item.url)
        }
    }
}
