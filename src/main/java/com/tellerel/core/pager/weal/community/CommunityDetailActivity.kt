/*
 * Shows one community news item as a single text view built from the "title" and "id" extras,
 * which the companion's start puts into the intent.
 */
package com.tellerel.core.pager.weal.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.elvonex.core.base.activity.BaseActivity

/** One news item of a community: shows its title and id. */
class CommunityDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra prints as null, so an intent carrying only id 7 shows "null (7)".
        setContentView(TextView(this).apply { text = "${intent.getStringExtra("title")} (${intent.getStringExtra("id")})" })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, id: String, title: String) = context.startActivity(
            Intent(context, CommunityDetailActivity::class.java).putExtra("id", id).putExtra("title", title)
        )
    }
}
