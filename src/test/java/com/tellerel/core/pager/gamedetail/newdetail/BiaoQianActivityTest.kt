/*
 * Starts BiaoQianActivity with a tag name extra. The checks confirm that the title shows the tag,
 * the TagGameAdapter fills with that tag's games in the order the server returns them, and the
 * close view finishes. A null name produces a toast and leaves the adapter empty.
 */
package com.tellerel.core.pager.gamedetail.newdetail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.AppTest
import com.tellerel.core.R
import com.tellerel.core.adapters.game.tag.TagGameAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class BiaoQianActivityTest : AppTest() {
    private fun start(name: String?) =
        Robolectric.buildActivity(BiaoQianActivity::class.java, Intent(app, BiaoQianActivity::class.java).putExtra("name", name)).setup().get()

    @Test
    fun listsTheGamesOfTheTag() {
        val activity = start("角色扮演")
        val adapter = activity.findViewById<RecyclerView>(R.id.re_lists).adapter as TagGameAdapter
        assertEquals("角色扮演", activity.findViewById<TextView>(R.id.tv_bq_title).text.toString())
        // The games arrive after a request, so the count is awaited before the names are read.
        until { adapter.itemCount == 2 }
        assertEquals(listOf("星海远征", "剑影江湖"), adapter.gameList.map { it.name })
        activity.findViewById<View>(R.id.iamg_close).performClick()
        assertTrue(activity.isFinishing)
        // With no name the activity sends no list request, so the adapter stays at zero items
        // after the toast.
        val empty = start(null)
        until { ShadowToast.getTextOfLatestToast() == "标签不能为空" }
        assertEquals(0, (empty.findViewById<RecyclerView>(R.id.re_lists).adapter as TagGameAdapter).itemCount)
    }
}
