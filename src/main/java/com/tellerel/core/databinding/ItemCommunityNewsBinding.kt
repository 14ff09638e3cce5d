/*
 * Binds one community news entry. Setting data requests a rebind, and executeBindings writes its
 * title, or clears the title when data is null. rankView is exposed as a field but receives no
 * bound value.
 */
package com.tellerel.core.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.elvonex.core.beans.CommunityBean
import com.tellerel.core.R

/** item_community_news: one news row of a community, with its rank mark. */
class ItemCommunityNewsBinding(root: View) : ViewDataBinding(root) {
    @JvmField val rankView: View = root.findViewById(R.id.rank_view)
    private val tvTitle: TextView = root.findViewById(R.id.tv_title)

    var data: CommunityBean.Data.New? = null
        set(value) {
            field = value
            requestRebind()
        }

    override fun executeBindings() {
        tvTitle.text = data?.title
    }
}
