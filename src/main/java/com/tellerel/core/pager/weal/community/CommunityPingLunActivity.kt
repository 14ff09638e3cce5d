/*
 * Shows a community's comments page as one text view naming the community id that the companion's
 * start passes as the "id" extra.
 */
package com.tellerel.core.pager.weal.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.elvonex.core.base.activity.BaseActivity

/** The community's comments: shows the community it was opened for. */
class CommunityPingLunActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an id extra the label ends in null.
        setContentView(TextView(this).apply { text = "社区评论 ${intent.getStringExtra("id")}" })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, id: String) =
            context.startActivity(Intent(context, CommunityPingLunActivity::class.java).putExtra("id", id))
    }
}
