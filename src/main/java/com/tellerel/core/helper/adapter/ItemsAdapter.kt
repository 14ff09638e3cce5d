/*
 * Base class for simple lists. It copies the given list into its own items, inflates the one
 * layout for every row, and hands each row's item to bind, which subclasses implement. Later
 * changes to the source list are not seen here.
 */
package com.tellerel.core.helper.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list of items in rows of one layout; the caller changes items, then notifies. */
abstract class ItemsAdapter<T>(list: List<T>?, private val layout: Int) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * A null list gives an empty adapter, and callers add to or edit items and then notify.
     */
    val items = ArrayList(list.orEmpty())

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = bind(holder, items[position])

    abstract fun bind(holder: BaseViewHolder, item: T)
}
