/*
 * Drives one community page against the test server, from loading its header and news list through
 * joining it, the bottom buttons and the collapsing app bar, to going back. A single test signs
 * in, opens community "7" and checks each part in turn. Later steps depend on earlier ones,
 * because joining changes the server's member list, which the shown count reads. Started
 * activities are taken from Robolectric's queue, so each one is read right after the click that
 * starts it.
 */
package com.tellerel.core.pager.weal.community

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.AppTest
import com.tellerel.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CommunityActivity2Test : AppTest() {
    @Test
    fun loadsJoinsAndNavigatesTheCommunity() {
        signIn()
        val activity = Robolectric.buildActivity(
            CommunityActivity2::class.java, Intent(app, CommunityActivity2::class.java).putExtra("id", "7")
        ).setup().get()
        val action = activity.findViewById<TextView>(R.id.btn_action)
        // The header arrives from the server after setup, so the test waits for the name before
        // reading the count. The top route gives the count as the size of the member list, which
        // is two before the join.
        until { activity.findViewById<TextView>(R.id.tv_name).text == "星海传说社区" }
        assertEquals("2 人已加入", activity.findViewById<TextView>(R.id.tv_num).text)

        val news = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // This reads one entry per laid-out news row. The first three rows each carry their own
        // rank tint, and the fourth has none, so the null at the end is expected.
        val tints = (0 until news.childCount).map { news.getChildAt(it).findViewById<View>(R.id.rank_view).backgroundTintList?.defaultColor }
        assertEquals(listOf(0xFFAD52FF.toInt(), 0xFF4D8BFF.toInt(), 0xFFFA8C08.toInt(), null), tints)
        // Clicking the second row, at index 1, opens the detail page with that news item's id and
        // title.
        news.getChildAt(1).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(CommunityDetailActivity::class.java.name, detail.component?.className)
        assertEquals(listOf("72", "周末双倍经验活动开启"), listOf(detail.getStringExtra("id"), detail.getStringExtra("title")))

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val pages = activity.findViewById<ViewPager2>(R.id.viewpager).adapter
        action.performClick()
        assertFalse(action.isEnabled)
        until { action.text == "已加入" }
        assertTrue(action.isEnabled)
        // The join route adds the uid to the community's members, so the count now reads the new
        // list size: 2 + 1 = 3.
        assertEquals("3 人已加入", activity.findViewById<TextView>(R.id.tv_num).text)
        assertTrue(server.table("community").getAsJsonArray("communities")[0].asJsonObject["members"].toString().contains("1001"))
        // Refreshing after the join keeps the same pager adapter and the same three tabs, in the
        // same order.
        assertSame(pages, activity.findViewById<ViewPager2>(R.id.viewpager).adapter)
        assertEquals(listOf("综合", "攻略", "同人"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        activity.findViewById<View>(R.id.btn_comment).performClick()
        // The comment button passes on the community id from the opening intent.
        assertEquals("7", shadowOf(activity).nextStartedActivity.getStringExtra("id"))
        activity.findViewById<View>(R.id.btn_news).performClick()
        assertEquals(CommunityNewsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.findViewById<View>(R.id.iv_share).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        val back = activity.findViewById<ImageView>(R.id.iv_back)
        val title = activity.findViewById<View>(R.id.title_name)
        // Collapsing without animation moves the bar at once. Then the title shows, the back icon
        // turns black and the light status bar flag is set. Expanding undoes each of these.
        activity.findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(false, false)
        until { title.visibility == View.VISIBLE }
        assertEquals(Color.BLACK, back.imageTintList?.defaultColor)
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        activity.findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, false)
        until { title.visibility == View.INVISIBLE }
        assertEquals(Color.WHITE, back.imageTintList?.defaultColor)

        back.performClick()
        assertTrue(activity.isFinishing)
        // a top-three row reused for a later position loses its rank tint
        @Suppress("UNCHECKED_CAST")
        val adapter = news.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = adapter.createViewHolder(news, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
        news.recycledViewPool.putRecycledView(row)
        adapter.bindViewHolder(row, 3)
        assertEquals(null, row.itemView.findViewById<View>(R.id.rank_view).backgroundTintList)
    }
}
