/*
 * Formats the current date or time of day with a new SimpleDateFormat on each call, so no
 * formatter is shared between calls.
 */
package com.tellerel.core.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** Today, e.g. 2024-05-01. */
    @JvmStatic
    fun getDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** The time of day, e.g. 14:05. */
    @JvmStatic
    fun getTime(): String = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date())
}
