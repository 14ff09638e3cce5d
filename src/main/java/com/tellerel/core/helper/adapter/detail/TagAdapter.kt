package com.tellerel.core.helper.adapter.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.pager.gamedetail.newdetail.BiaoQianActivity
import org.jetbrains.anko.startActivity

/** A game's tags; a tag opens the games that carry it. */
class TagAdapter(val context: Context?, list: List<String>?, private val layout: Int, val gid: String, val gameName: String) :
    RecyclerView.Adapter<BaseViewHolder>() {
    val items = ArrayList(list.orEmpty())

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val tag = items[position]
        (holder.itemView as TextView).text = tag
        holder.itemView.setOnClickListener { it.context.startActivity<BiaoQianActivity>("name" to tag) }
    }
}
