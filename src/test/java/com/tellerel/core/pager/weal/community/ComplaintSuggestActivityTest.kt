/*
 * Exercises a game's complaint form: choosing one feedback type, the storage permission and
 * picture picker, uploading the chosen pictures to the test server, deleting one and submitting.
 * The first test takes the whole path while signed in, then reads back what the server stored. The
 * second test, without signing in, fills one more field before each submit to find the order of
 * the form's checks. Every tap goes through tap(), so each assertion after it sees that tap's
 * result.
 */
package com.tellerel.core.pager.weal.community

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import com.tellerel.core.AppTest
import com.tellerel.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Base64

class ComplaintSuggestActivityTest : AppTest() {
    private fun open() = Robolectric.buildActivity(
        ComplaintSuggestActivity::class.java,
        Intent(app, ComplaintSuggestActivity::class.java).putExtra("gameName", "星海传说").putExtra("gameId", "12")
    ).setup().get()

    /** A tap, past ClickUtils' fast-click window, and what it posts. */
    private fun tap(view: View) {
        Thread.sleep(510)
        view.performClick()
        until { true }
    }

    /**
     * Each call taps submit once and returns the newest toast, which is the message of the first
     * check that failed.
     */
    private fun submitToast(activity: Activity): String {
        tap(activity.findViewById(R.id.submit_button))
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun choosesUploadsAndSubmitsAComplaint() {
        signIn()
        val activity = open()
        assertEquals("星海传说", activity.findViewById<TextView>(R.id.tv_game_name).text)
        val types = activity.findViewById<RecyclerView>(R.id.type_recycler)
        tap(types.getChildAt(2))
        tap(types.getChildAt(5))
        // After tapping type 2 and then type 5, only index 5 of the nine stays selected, so types
        // are chosen one at a time. Type 5 is the one submitted later.
        assertEquals((0..8).map { it == 5 }, (0..8).map { types.getChildAt(it).findViewById<View>(R.id.type_name).isSelected })

        val grid = activity.findViewById<RecyclerView>(R.id.picture_recycler)
        tap(grid.getChildAt(0).findViewById(R.id.mine_family_rocord_default_add_tv))
        // Robolectric records the permission request as an activity started for result, so its
        // request code tells which request was made.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ComplaintSuggestActivity.REQUEST_PERMISSION, asked.requestCode)
        val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app).grantPermissions(*storage)
        // Robolectric doesn't answer the request itself, so the grant is made on the shadow and
        // the result is delivered by hand.
        activity.onRequestPermissionsResult(ComplaintSuggestActivity.REQUEST_PERMISSION, storage, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(188, picker.requestCode)
        assertEquals(PictureSelectorActivity::class.java.name, picker.intent.component?.className)

        // Each file holds two bytes, and their first bytes differ, so the two uploads can be told
        // apart.
        val files = (1..2).map { File(app.cacheDir, "p$it.jpg").apply { writeBytes(byteArrayOf(it.toByte(), 7)) } }
        val chosen = files.map { LocalMedia().apply { path = it.path; compressPath = it.path } }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen))
        until { activity.imageUrls.size == 2 }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The grid has three cells: the two pictures and one more.
        assertEquals(3, grid.adapter!!.itemCount)
        val uploads = server.table("community").getAsJsonObject("uploads")
        fun stored(name: String) = Base64.getDecoder().decode(uploads[name].asString).toList()
        // The upload table keeps one base64 entry per upload. The contents are compared as sets,
        // so the order in which the uploads were stored doesn't matter.
        assertEquals(files.map { it.readBytes().toList() }.toSet(), uploads.keySet().map { stored(it) }.toSet())
        // a second pick uploads them again, in place of the first urls
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen))
        // The upload route names each file by the table size plus one. After 1.jpg and 2.jpg, the
        // second pick therefore stores 3.jpg and 4.jpg.
        until { listOf("3.jpg", "4.jpg").all { name -> activity.imageUrls.any { it.endsWith(name) } } }
        assertEquals(2, activity.imageUrls.size)

        until { grid.childCount == 3 }
        tap(grid.getChildAt(0).findViewById(R.id.mine_family_rocord_delete_iv))
        assertEquals(2, grid.adapter!!.itemCount)
        // Deleting cell 0 drops the first picture's url. The remaining url names, after "name=",
        // the upload that holds the second file's bytes.
        assertEquals(files[1].readBytes().toList(), stored(activity.imageUrls.single().substringAfter("name=")))

        activity.findViewById<EditText>(R.id.edit_qq).setText("123456")
        activity.findViewById<EditText>(R.id.content_edit).setText("安装后闪退")
        tap(activity.findViewById(R.id.submit_button))
        until { activity.isFinishing }
        // The toast shows the message the complaint route sends back with its answer.
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        val complaint = server.table("community").getAsJsonArray("complaints")[0].asJsonObject
        // The type is sent as the name of type 5. The images field lists each url followed by a
        // comma, here one url and one comma.
        assertEquals(listOf("1001", "12", "123456", "恶意扣费", "安装后闪退", activity.imageUrls.single() + ","),
            listOf("uid", "gid", "qq", "type", "content", "images").map { complaint[it].asString })
    }

    @Test
    fun submitChecksQqTypeDescriptionAndPicturesInThatOrder() {
        val activity = open()
        assertEquals("请输入联系QQ", submitToast(activity))
        activity.findViewById<EditText>(R.id.edit_qq).setText("123456")
        assertEquals("请选择反馈内容", submitToast(activity))
        tap(activity.findViewById<RecyclerView>(R.id.type_recycler).getChildAt(8))
        assertEquals("请输入其它反馈内容", submitToast(activity))
        activity.findViewById<EditText>(R.id.content_edit).setText("闪退")
        assertEquals("请先上传图片", submitToast(activity))
        // The last attempt had qq and type set, which the complaint route would accept. The empty
        // list therefore shows that the picture check stopped it before any request was sent.
        assertEquals(0, server.table("community").getAsJsonArray("complaints").size())
    }
}
