package com.elvonex.core.requests

import android.content.Context
import com.elvonex.core.AppContext

/** The game in view: the "gid" that the game's detail page keeps in "MyPrefs". */
internal fun gameInView() = AppContext.app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("gid", "")
