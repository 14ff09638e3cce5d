/*
 * Hosts a DailyCollarFragment in the fragment_container of its layout.
 */
package com.tellerel.core.pager.gamedetail

import android.os.Bundle
import com.elvonex.core.base.activity.BaseActivity
import com.tellerel.core.R
import com.tellerel.core.pager.weal.dailycollar.DailyCollarFragment

class DailyCollarActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_collar)

        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, DailyCollarFragment())
                .commit()
        }
    }
}
