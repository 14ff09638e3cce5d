/*
 * Lists complaint types by name, with the caller's layout, and marks the type whose status is 1 as
 * selected.
 */
package com.tellerel.core.pager.weal.community.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.pager.weal.community.viewmodel.ComplaintType

/** The complaint types; the chosen one (status 1) shows selected. */
class ComplaintTypeAdapter(layoutResId: Int) : BaseQuickAdapter<ComplaintType, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ComplaintType) {
        holder.setText(R.id.type_name, item.name)
        // Any status other than 1 clears the selection, which a recycled view may still carry from
        // an earlier item.
        holder.getView<View>(R.id.type_name).isSelected = item.status == 1
    }
}
