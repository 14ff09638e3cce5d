/*
 * Runs a web game in a Tencent X5 WebView. onCreate reads the "heng" and "url" extras, sets the
 * orientation, prepares the window and X5 settings, then loadGameUrl configures the view and loads
 * the game. The screen is kept on only between onResume and onPause. Leaving takes a second back
 * press within 1.5 seconds, which calls the page's out() script before finishing, and the WebView
 * is destroyed with the activity.
 */
package com.tellerel.core.activities

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.WindowManager
import com.elvonex.atools.util.StatusBarUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.net.ApiHost
import com.tellerel.core.R
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.webview.*
import org.jetbrains.anko.browse

class YunGameActivity : BaseActivity() {
    private var lastBackPressTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview)
        val heng = intent.getStringExtra("heng")
        val url = intent.getStringExtra("url")

        runCatching {
            // "1" picks landscape and any other non-empty value picks portrait. A null or empty
            // extra leaves the orientation untouched, and runCatching swallows any exception
            // thrown while setting it.
            if (!heng.isNullOrEmpty()) {
                val isLandscape = heng == "1"
                requestedOrientation = if (isLandscape) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }

        StatusBarUtils.setStatusBar(this)
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // These X5 SDK options are applied before the game URL is loaded.
        val map = LinkedHashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)

        // The url extra is required, and a missing one throws here.
        loadGameUrl(url!!)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadGameUrl(urlString: String) {
        webview.settings.apply {
            allowFileAccess = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(true)
            builtInZoomControls = true
            useWideViewPort = true
            setSupportMultipleWindows(true)
            setAppCacheEnabled(true)
            domStorageEnabled = true
            javaScriptEnabled = true
            setGeolocationEnabled(true)
            // App cache, database and geolocation data live in private app directories that getDir
            // creates when absent.
            setAppCacheMaxSize(Long.MAX_VALUE)
            setAppCachePath(getDir("appcache", MODE_PRIVATE).path)
            databasePath = getDir("databases", MODE_PRIVATE).path
            setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).path)
            pluginState = WebSettings.PluginState.ON_DEMAND
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = true
        }
        webview.webChromeClient = WebChromeClient()
        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieSyncManager.getInstance().sync()
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
        webview.webViewClient = object : WebViewClient() {
            // http and https links reload in this view with the ApiHost.referer header, and other
            // schemes go to browse. Null URLs are ignored, and true is always returned, so the
            // WebView never loads a URL on its own.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        val extraHeaders = HashMap<String, String>()
                        extraHeaders["Referer"] = ApiHost.referer
                        view?.loadUrl(url, extraHeaders);
                    } else {
                        browse(url, false)
                    }

                }
                return true
            }
        }
        webview.loadUrl(urlString)
    }

    private fun logJsCall(value: String) {
        // 不使用脚本返回值
    }

    fun callJsExit() {
        webview.evaluateJavascript("out()") { value -> logJsCall(value) }
    }

    private fun handleBackPress() {
        val currentTime = System.currentTimeMillis()
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
        // press at 10000 ms is stored, and a press at 11000 ms is 1000 ms later, so the game
        // exits. A press at 12000 ms would instead be too late, show the toast again and restart
        // the window.
        if (currentTime - lastBackPressTime < 1500) {
            callJsExit()
            finish()
        } else {
            lastBackPressTime = currentTime
            ToastUtils.toast(getString(R.string.doubleTouchExitGame))
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    override fun onDestroy() {
        // The WebView is destroyed before the base class runs its own teardown.
        webview?.destroy()
        super.onDestroy()
    }
}
