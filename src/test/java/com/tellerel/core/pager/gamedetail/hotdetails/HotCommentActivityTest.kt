/*
 * Exercises HotCommentActivity, which reads the game id from the gid entry of the MyPrefs
 * preferences and lists that game's comments in rvList. The first test binds each row through
 * ItemDiscussBinding and checks name colours, rating, media grid heights, reply counts and the
 * activities its taps open. It then toggles a like and confirms it in the comment table held by
 * server. The second test shows the empty message for an unknown id, and that changing gid then
 * pausing and resuming loads the new game's comments.
 */
package com.tellerel.core.pager.gamedetail.hotdetails

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.beans.Pinglun
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.tellerel.core.AppTest
import com.tellerel.core.R
import com.tellerel.core.activities.CommentDetailActivity
import com.tellerel.core.databinding.ItemDiscussBinding
import com.tellerel.core.utils.ActivityUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tall screen qualifier lets all four rows lay out at once, so list.childCount can reach 4 and
 * every row can be bound by index.
 */
@Config(qualifiers = "h2000dp")
class HotCommentActivityTest : AppTest() {
    /**
     * The gid is written to preferences before the activity is built, since the activity takes the
     * id from there and not from its intent.
     */
    private fun start(gid: String) = setGid(gid).let { Robolectric.buildActivity(HotCommentActivity::class.java).setup() }

    /**
     * commit writes synchronously, so the value is in place before the activity starts and reads
     * it.
     */
    private fun setGid(gid: String) = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("gid", gid).commit()

    /**
     * Ids that have liked the given comment, read from the server's comment table.
     */
    private fun likes(id: String) = server.table("comment").getAsJsonArray("comments").map { it.asJsonObject }
        .first { it["id"].asString == id }.getAsJsonArray("likes").map { it.asString }

    @Test
    fun showsTheHotCommentsAndTogglesLikes() {
        signIn()
        val activity = start("101").get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        // Rows arrive after the comments request answers, so binding waits until all four are on
        // screen.
        until { list.childCount == 4 }
        val rows = (0 until 4).map { ItemDiscussBinding.bind(list.getChildAt(it)) }
        // Grid heights are compared in pixels converted from dp through ActivityUtils.dp2px.
        fun height(dp: Int) = ActivityUtils.dp2px(activity, dp)
        // most liked first: a gradient name, four pictures in two rows, three of four replies
        assertEquals("星河旅人", rows[0].tvName.text.toString())
        assertEquals(Color.parseColor("#E91E63"), rows[0].tvName.currentTextColor)
        assertEquals(4.5f, rows[0].ratingBar.rating)
        // The grid takes 95dp per picture row, so four pictures in two rows give 2 × 95dp.
        assertEquals(height(95) * 2, rows[0].rvList.layoutParams.height)
        assertEquals(3, rows[0].rvPingLun.adapter!!.itemCount)
        assertEquals(View.VISIBLE, rows[0].tvPingLunAll.visibility)
        // one colour and a video; two pictures in one row; nothing to show
        assertEquals(Color.parseColor("#FC944F"), rows[1].tvName.currentTextColor)
        assertEquals(height(160), rows[1].rvList.layoutParams.height)
        assertEquals(View.VISIBLE, rows[1].rvList.getChildAt(0).findViewById<VideoView>(R.id.video).visibility)
        assertEquals(height(95), rows[2].rvList.layoutParams.height)
        assertEquals(View.GONE, rows[3].rvList.visibility)
        assertEquals(View.GONE, rows[3].rvPingLun.visibility)
        // a rebound row keeps one divider
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(list.findViewHolderForAdapterPosition(0)!!, 0)
        assertEquals(1, rows[0].rvList.itemDecorationCount)

        // Tapping the second picture of row 2 opens the external picture preview activity.
        rows[2].rvList.getChildAt(1).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PictureExternalPreviewActivity::class.java.name, preview.component!!.className)
        // The row, its reply button and the show-all link each open CommentDetailActivity carrying
        // the same comment, id 1.
        for (view in listOf(rows[0].layoutItem, rows[0].tvReply, rows[0].tvPingLunAll)) {
            view.performClick()
            val detail = shadowOf(activity).nextStartedActivity
            assertEquals(CommentDetailActivity::class.java.name, detail.component!!.className)
            assertEquals("1", (detail.getSerializableExtra("comment") as Pinglun).id)
        }

        // the user liked comment 3: a tap takes the like back, another gives it again
        fun zan() = ItemDiscussBinding.bind(list.findViewHolderForAdapterPosition(2)!!.itemView).tvZan
        assertEquals("1", zan().text.toString())
        // The count only changes after the server answers, so each tap is followed by a wait on
        // the new text.
        zan().performClick()
        until { zan().text.toString() == "0" }
        assertTrue("1001" !in likes("3"))
        zan().performClick()
        until { zan().text.toString() == "1" }
        assertTrue("1001" in likes("3"))
    }

    @Test
    fun emptyListSaysSoAndEveryResumeReloads() {
        val controller = start("999")
        val activity = controller.get()
        until { activity.findViewById<TextView>(R.id.tv1)?.text == "暂无评论" }
        setGid("102")
        // Pause then resume triggers a reload that picks up the gid written just before.
        controller.pause().resume()
        until { activity.findViewById<TextView>(R.id.tvName)?.text == "江湖客" }
        activity.findViewById<View>(R.id.iamg_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
