package com.tellerel.core.helper.adapter.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.CommunityBean

/** The posts of the game's community, by title. */
class CommunityAdapter(val context: Context?, list: List<CommunityBean.Data.New>?, private val layout: Int) :
    RecyclerView.Adapter<BaseViewHolder>() {
    val items = ArrayList(list.orEmpty())

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].title
    }
}
