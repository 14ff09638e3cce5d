/*
 * Builds its screen in code: a vertical layout with a heading that names the game id, and an input
 * below it. start packs gid, pid, name, type and point into the intent. onCreate reads gid for the
 * heading and name for the input's hint.
 */
package com.tellerel.core.pager.gamedetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.elvonex.core.base.activity.BaseActivity

/** Writing a comment on a game ("gid"), or a reply to comment "pid". */
class GameCommentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // These padding values are raw pixels, so the on-screen spacing changes with screen
            // density.
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply { text = "评价游戏 ${intent.getStringExtra("gid")}"; textSize = 18f })
            // With a name, the hint addresses a reply to that person; without one, the hint asks
            // for a review of the game.
            addView(EditText(context).apply { hint = intent.getStringExtra("name")?.let { "回复 $it" } ?: "写下你的评价" })
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, gid: String, pid: String?, name: String?, type: Int, point: String?) = context.startActivity(
            Intent(context, GameCommentActivity::class.java).putExtra("gid", gid).putExtra("pid", pid)
                .putExtra("name", name).putExtra("type", type).putExtra("point", point)
        )
    }
}
