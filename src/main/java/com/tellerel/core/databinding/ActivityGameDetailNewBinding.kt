/*
 * Exposes the title bar views and the ViewPager2 of the game detail page, each found by id from
 * the root. No variables are bound, so executeBindings has nothing to write. Instances come from
 * DataBindingUtil, either by inflating activity_game_detail_new or by binding a view that already
 * exists.
 */
package com.tellerel.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R

/** The binding of activity_game_detail_new: the title bar (back, tabs, share) over the pages. */
class ActivityGameDetailNewBinding(root: View) : ViewDataBinding(root) {
    val conTitle: View = root.findViewById(R.id.con_title)
    val back: ImageView = root.findViewById(R.id.back)
    val share: ImageView = root.findViewById(R.id.share)
    val tab: TabLayout = root.findViewById(R.id.tab)
    val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)

    override fun executeBindings() {}

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): ActivityGameDetailNewBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_game_detail_new, parent, attach)

        /**
         * Binds to a view that has already been inflated, rather than creating a new one.
         */
        @JvmStatic
        fun bind(view: View): ActivityGameDetailNewBinding = DataBindingUtil.bind(view)
    }
}
