/*
 * Checks two shared widgets: the floating icon view and the confirm dialog. The floating view is
 * read once through its shared instance after signIn, and once freshly built after the session's
 * icon path is emptied. The dialog check runs the same show, read and tap sequence twice and
 * collects each callback flag in order. The final list therefore shows that cancel reports false
 * and confirm reports true, and that each tap closes the dialog.
 */
package com.tellerel.core

import android.view.View
import android.widget.ImageView
import com.luck.picture.lib.widget.DialogBaseView
import com.luck.picture.lib.dialog.ConfirmDialog
import com.tellerel.core.floatview.FloatView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class WidgetsTest : AppTest() {
    @Test
    fun floatViewShowsTheSessionsIconOrHides() {
        signIn()
        val shown = FloatView.getInstance(app).findViewById<ImageView>(R.id.iv_content)
        assertEquals(View.VISIBLE, shown.visibility)
        assertNotNull(shown.drawable)
        com.elvonex.core.session.UserSession.floatIconPath = ""
        // A new FloatView is built here rather than taken from getInstance, so the view checked is
        // created after the icon path was cleared.
        assertEquals(View.GONE, FloatView(app, null).findViewById<View>(R.id.iv_content).visibility)
    }

    @Test
    fun noticeDialogShowsItsTextsAndEitherButtonClosesIt() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        // The first pass taps cancel and the second taps confirm; answers must come back in that
        // same order.
        for (confirm in listOf(false, true)) {
            ConfirmDialog.show(activity, "温馨提示", "双端互通", "取消", "确认") { _, confirmed -> answers.add(confirmed) }
            val dialog = ShadowDialog.getLatestDialog()
            // The dialog's card is the first child of its content frame, cast to DialogBaseView to
            // reach its title, message and two buttons.
            val card = dialog.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as DialogBaseView }
            assertEquals(listOf("温馨提示", "双端互通", "取消", "确认"),
                listOf(card.titleView, card.messageView, card.cancelButton, card.confirmButton).map { it.text.toString() })
            (if (confirm) card.confirmButton else card.cancelButton).performClick()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf(false, true), answers)
    }
}
