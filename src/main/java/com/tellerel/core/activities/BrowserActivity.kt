/*
 * Builds its layout in code: a vertical LinearLayout with a title TextView over a WebView, then
 * loads the url extra.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.data.UrlKeys

/** A web page of the server: its title over the page at its url. */
open class BrowserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A plain WebViewClient keeps followed links in this WebView instead of handing them to
        // another app.
        val web = WebView(this).apply { webViewClient = WebViewClient() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = intent.getStringExtra(UrlKeys.titleKey())
                textSize = 18f
                // Padding is in pixels, not dp.
                setPadding(32, 32, 32, 32)
            })
            addView(web, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        })
        // A missing url extra loads an empty address.
        web.loadUrl(intent.getStringExtra(UrlKeys.urlKey()) ?: "")
    }
}
