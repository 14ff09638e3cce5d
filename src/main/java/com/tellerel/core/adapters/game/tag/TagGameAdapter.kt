package com.tellerel.core.adapters.game.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.beans.TagsGameListVo
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader

/** The games of a tag: icon, name and summary, in rows of the given layout. */
class TagGameAdapter(private val ctx: Context, list: List<TagsGameListVo>?, private val layout: Int) :
    RecyclerView.Adapter<TagGameAdapter.Holder>() {
    @JvmField
    val gameList = ArrayList<TagsGameListVo>(list.orEmpty())

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(ctx).inflate(layout, parent, false))

    override fun getItemCount() = gameList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val game = gameList[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = game.name
        holder.itemView.findViewById<TextView>(R.id.tv_summary).text = game.summary
        ImageLoader.getInstance().loadImage(ctx, game.icon, holder.itemView.findViewById<ImageView>(R.id.iv_icon))
    }
}
