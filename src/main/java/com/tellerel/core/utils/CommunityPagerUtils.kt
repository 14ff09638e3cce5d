/*
 * Fills a ViewPager2 with one page per community category. Each page is a centred text view
 * showing the community name and the category name, passed in through fragment arguments.
 */
package com.tellerel.core.utils

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.beans.CommunityBean

object CommunityPagerUtils {
    /** One page per category of the community. */
    @JvmStatic
    fun initPager(
        pager: ViewPager2, activity: FragmentActivity, id: String,
        fenlei: ArrayList<CommunityBean.Data.Fenlei>, name: String
    ) {
        pager.adapter = object : FragmentStateAdapter(activity) {
            // The count reads the list on each call.
            override fun getItemCount() = fenlei.size

            override fun createFragment(position: Int) = CategoryPage().apply {
                // Name A and category B give the title "A · B". Arguments outlive the fragment's
                // recreation, unlike values passed to a constructor.
                arguments = bundleOf("title" to "$name · ${fenlei[position].name}")
            }
        }
    }

    /** A category's page of the community. */
    class CategoryPage : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            TextView(inflater.context).apply {
                gravity = Gravity.CENTER
                // requireArguments throws on a page created without arguments; createFragment
                // always supplies them.
                text = requireArguments().getString("title")
            }
    }
}
