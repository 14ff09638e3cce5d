/*
 * Hosts a GameDealFragment in the fragment_trading container under a close icon. The icon finishes
 * the activity.
 */
package com.tellerel.core.pager.gamedetail.hotdetails

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.listeners.PlayerCallback
import com.tellerel.core.R
import com.tellerel.core.pager.gamedetail.GameDealFragment

class TradingActivity : BaseActivity(), PlayerCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trading)
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on the first launch.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_trading, GameDealFragment())
                .commit()
        }
        findViewById<ImageView>(R.id.iamg_trading_close).setOnClickListener {
            onCloseClick(it)
        }

    }

    private fun onCloseClick(view: View) {
        finish()
    }


}
