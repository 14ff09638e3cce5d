/*
 * Shows each tag string in a row whose root must be a TextView. Tapping a row opens
 * BiaoQianActivity with the tag as the "name" extra.
 */
package com.tellerel.core.helper.adapter.detail

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.helper.adapter.ItemsAdapter
import com.tellerel.core.pager.gamedetail.newdetail.BiaoQianActivity
import org.jetbrains.anko.startActivity

/** A game's tags; a tag opens the games that carry it. */
class TagAdapter(val context: Context?, list: List<String>?, layout: Int, val gid: String, val gameName: String) :
    ItemsAdapter<String>(list, layout) {
    override fun bind(holder: BaseViewHolder, tag: String) {
        (holder.itemView as TextView).text = tag
        // The listener uses the tapped view's context, so it works even when the context field is
        // null.
        holder.itemView.setOnClickListener { it.context.startActivity<BiaoQianActivity>("name" to tag) }
    }
}
