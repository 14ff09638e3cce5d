// Written by hand in place of the Kotlin Android Extensions' generated views of activity_hongdong.
package kotlinx.android.synthetic.main.activity_hongdong

import android.app.Activity
import android.webkit.WebView
import com.tellerel.core.R

val Activity.webviews: WebView get() = findViewById(R.id.webviews)
