/*
 * Shows an intro pager in an edge-to-edge window. setupWindow makes the status and navigation bars
 * transparent and lays content out beneath them. It then installs the pager adapter and a listener
 * that hides the now_in view once the user moves to any page.
 */
package com.tellerel.core.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.elvonex.core.base.activity.BaseVmDbActivity
import com.elvonex.core.net.viewmodel.AgreeViewModel
import com.tellerel.core.R
import com.tellerel.core.adapters.IntroPagerAdapter
import com.tellerel.core.databinding.ActivityNoagreeBinding
import kotlinx.android.synthetic.main.activity_noagree.*

class NoAgreeActivity : BaseVmDbActivity<AgreeViewModel,ActivityNoagreeBinding>(R.layout.activity_noagree){
    override fun setupWindow(savedInstanceState: Bundle?) {
        val decorView = window.decorView
        
        // 透明状态栏和导航栏，内容延伸到系统栏下方
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The LAYOUT flags let content draw under both bars, and LAYOUT_STABLE keeps the insets
        // steady. LIGHT_STATUS_BAR asks for dark status icons so they stay readable over light
        // content.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                )
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        setupViewPager()
    }

    private fun setupViewPager() {
        // 设置viewpager适配器
        main_viewpager.adapter = IntroPagerAdapter(this)

        main_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                // Nothing shows now_in again, so after the first page selection it stays hidden
                // for the life of the activity.
                now_in.visibility = View.GONE
            }

        })
    }
}
