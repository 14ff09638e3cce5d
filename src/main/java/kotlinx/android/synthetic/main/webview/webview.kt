// Written by hand in place of the Kotlin Android Extensions' synthetic view properties of webview.
package kotlinx.android.synthetic.main.webview

import android.app.Activity
import com.tencent.smtt.sdk.WebView
import com.tellerel.core.R

val Activity.webview: WebView get() = findViewById(R.id.webview)
