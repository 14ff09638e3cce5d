/*
 * Opens the community news page, which shows only a fixed label in one text view; the companion's
 * start launches it with no extras.
 */
package com.tellerel.core.pager.weal.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.elvonex.core.base.activity.BaseActivity

/** The community news page. */
class CommunityNewsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "社区资讯" })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, CommunityNewsActivity::class.java))
    }
}
