// Written by hand in place of the Kotlin Android Extensions' synthetic view properties of activity_qun_setting.
package kotlinx.android.synthetic.main.activity_qun_setting

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.tellerel.core.R

val Activity.webview: WebView get() = findViewById(R.id.webview)
val Activity.refresh: TextView get() = findViewById(R.id.refresh)
val Activity.back: TextView get() = findViewById(R.id.back)
val Activity.tv_out: TextView get() = findViewById(R.id.tv_out)
