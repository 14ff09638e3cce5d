/*
 * Starts NoAgreeActivity and checks that its status and navigation bars are transparent and its
 * pager uses IntroPagerAdapter with pages laid out. It also checks that now_in is visible on the
 * first page but hidden once the pager moves to index 1.
 */
package com.tellerel.core.activities

import android.graphics.Color
import android.view.View
import com.tellerel.core.AppTest
import com.tellerel.core.adapters.IntroPagerAdapter
import kotlinx.android.synthetic.main.activity_noagree.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class NoAgreeActivityTest : AppTest() {
    @Test
    fun introPagesShowUnderClearBarsAndNowInGoesOnceAPageIsSelected() {
        val activity = Robolectric.buildActivity(NoAgreeActivity::class.java).setup().get()
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        assertEquals(Color.TRANSPARENT, activity.window.navigationBarColor)
        assertTrue(activity.main_viewpager.adapter is IntroPagerAdapter)
        assertTrue(activity.main_viewpager.childCount > 0)
        assertEquals(View.VISIBLE, activity.now_in.visibility)
        // Setting currentItem directly is enough to hide now_in; no swipe is simulated.
        activity.main_viewpager.currentItem = 1
        assertEquals(View.GONE, activity.now_in.visibility)
    }
}
