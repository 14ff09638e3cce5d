package com.elvonex.core.session

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import com.elvonex.core.base.ServerConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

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

    var uid by stored("uid")
    var userId by stored("user_id")
    var memberId by stored("member_id")
    var token by stored("token")

    /** Path of the image file shown in the floating button, empty when there is none. */
    var floatIconPath by stored("float_icon")

    private fun stored(key: String) = object : ReadWriteProperty<Any?, String> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = prefs.getString(key, "")!!

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) =
            prefs.edit().putString(key, value).apply()
    }

    /** The activity page's address for this user; the caller appends "&token=..". */
    fun baseUrl(): String = "${ServerConfig.baseUrl}/?ct=huodong&ac=index&uid=$uid"

    fun hasFloatIcon(): Boolean = getFloatIcon() != null

    fun getFloatIcon(): Drawable? =
        floatIconPath.takeIf { it.isNotEmpty() }?.let { Drawable.createFromPath(it) }
}
