/*
 * Quick checks for four small screens on the game detail path. CloudStatusActivity only needs its
 * layout inflated. RuleActivity renders the counturl extra as HTML, and its close view finishes
 * it. DailyCollarActivity must hold exactly one DailyCollarFragment in fragment_container even
 * after recreate. TradingActivity hosts GameDealFragment in fragment_trading and closes on a tap.
 */
package com.tellerel.core.pager.gamedetail

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tellerel.core.AppTest
import com.tellerel.core.R
import com.tellerel.core.pager.gamedetail.hotdetails.CloudStatusActivity
import com.tellerel.core.pager.gamedetail.hotdetails.RuleActivity
import com.tellerel.core.pager.gamedetail.hotdetails.TradingActivity
import com.tellerel.core.pager.weal.dailycollar.DailyCollarFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class FirstScreensTest : AppTest() {
    @Test
    fun cloudStatusShowsItsLayout() {
        val activity = Robolectric.buildActivity(CloudStatusActivity::class.java).setup().get()
        assertTrue(activity.findViewById<android.view.ViewGroup>(android.R.id.content).childCount > 0)
    }

    @Test
    fun ruleRendersTheHtmlAndCloses() {
        val intent = Intent(app, RuleActivity::class.java).putExtra("counturl", "<b>规则</b><br>第一条")
        val activity = Robolectric.buildActivity(RuleActivity::class.java, intent).setup().get()
        // The bold tags are dropped and the br tag turns into a line break in the rendered text.
        assertEquals("规则\n第一条", activity.findViewById<TextView>(R.id.rulesTextView).text.toString())
        activity.findViewById<android.view.View>(R.id.iamg_close).performClick()
        assertTrue(activity.isFinishing)
        // the rules may not have loaded before the tap: it still opens
        assertNotNull(Robolectric.buildActivity(RuleActivity::class.java).setup().get())
    }

    @Test
    fun dailyCollarHostsItsFragmentOnceAfterRecreation() {
        val controller = Robolectric.buildActivity(DailyCollarActivity::class.java).setup()
        // Recreation restores the saved fragment, so a count of one shows the activity does not
        // add a second copy on top of it.
        controller.recreate()
        val fragments = controller.get().supportFragmentManager.fragments
        assertEquals(1, fragments.size)
        assertTrue(fragments[0] is DailyCollarFragment)
        // The fragment's id is the container it was added to, which places it in
        // fragment_container.
        assertEquals(R.id.fragment_container, fragments[0].id)
    }

    @Test
    fun tradingHostsTheDealPageAndCloses() {
        val activity: AppCompatActivity = Robolectric.buildActivity(TradingActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_trading)
        // The deal page is declared in the layout under fragment_trading, so it is looked up by
        // that id.
        assertTrue(fragment is GameDealFragment)
        activity.findViewById<android.view.View>(R.id.iamg_trading_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
