package com.elvonex.core.session

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import com.elvonex.core.base.ServerConfig

/**
 * The signed-in user, kept in SharedPreferences "user_session" (the sign-in screen writes it). All
 * values are empty while nobody is signed in.
 */
object UserSession {
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE)
    }

    var uid: String
        get() = prefs.getString("uid", "")!!
        set(value) = prefs.edit().putString("uid", value).apply()

    var userId: String
        get() = prefs.getString("user_id", "")!!
        set(value) = prefs.edit().putString("user_id", value).apply()

    var memberId: String
        get() = prefs.getString("member_id", "")!!
        set(value) = prefs.edit().putString("member_id", value).apply()

    var token: String
        get() = prefs.getString("token", "")!!
        set(value) = prefs.edit().putString("token", value).apply()

    /** Path of the image file shown in the floating button, empty when there is none. */
    var floatIconPath: String
        get() = prefs.getString("float_icon", "")!!
        set(value) = prefs.edit().putString("float_icon", value).apply()

    /** The activity page's address for this user; the caller appends "&token=..". */
    fun baseUrl(): String = "${ServerConfig.baseUrl}/?ct=huodong&ac=index&uid=$uid"

    fun hasFloatIcon(): Boolean = getFloatIcon() != null

    fun getFloatIcon(): Drawable? =
        floatIconPath.takeIf { it.isNotEmpty() }?.let { Drawable.createFromPath(it) }
}
