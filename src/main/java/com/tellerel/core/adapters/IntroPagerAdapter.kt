/*
 * Feeds a ViewPager a fixed set of full-page images. instantiateItem builds a fresh ImageView for
 * the requested position and adds it to the container, and destroyItem removes that same view
 * again.
 */
package com.tellerel.core.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.tellerel.core.R

/** The intro pages: one full-page image each. */
class IntroPagerAdapter(private val activity: Activity) : PagerAdapter() {
    /**
     * These resources set the page order, and getCount follows the array's size, so adding a
     * drawable here adds a page.
     */
    private val pages = intArrayOf(R.drawable.intro_page_1, R.drawable.intro_page_2, R.drawable.intro_page_3)

    override fun getCount() = pages.size

    /**
     * instantiateItem returns the page view itself as its key, so an identity comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = ImageView(activity)
        // FIT_XY stretches each drawable to the page, ignoring its aspect ratio.
        page.scaleType = ImageView.ScaleType.FIT_XY
        page.setImageResource(pages[position])
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
