package com.tellerel.core.activities

import android.content.Intent
import android.os.Bundle
import com.elvonex.core.base.ServerConfig
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.session.UserSession

/** An H5 game ("gid", "heng"): hands its play page on to the web game screen. */
class H5Activity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gid = intent.getStringExtra("gid")
        val url = "${ServerConfig.baseUrl}/?ct=h5&ac=play&gid=$gid&uid=${UserSession.uid}&token=${UserSession.token}"
        startActivity(Intent(this, YunGameActivity::class.java).putExtra("url", url).putExtra("heng", intent.getStringExtra("heng")))
        finish()
    }
}
