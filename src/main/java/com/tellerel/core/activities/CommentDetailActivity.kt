/*
 * start puts a Pinglun into the intent as a Serializable extra; onCreate reads it back and fills
 * the name and content views.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.Pinglun
import com.tellerel.core.R

/** One comment: its writer and text. */
class CommentDetailActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, comment: Pinglun?) {
            // Pinglun is Serializable, so the whole comment, replies in son_list included, goes in
            // the intent.
            context.startActivity(Intent(context, CommentDetailActivity::class.java).putExtra("comment", comment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_detail)
        // With no extra, comment is null and both views are set to null text, showing nothing.
        val comment = intent.getSerializableExtra("comment") as Pinglun?
        findViewById<TextView>(R.id.tv_name).text = comment?.user_name
        findViewById<TextView>(R.id.tv_content).text = comment?.content
    }
}
