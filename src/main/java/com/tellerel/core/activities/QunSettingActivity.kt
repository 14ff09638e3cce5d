/*
 * Hosts a group settings web page for the group id passed in the "quid" extra. setupWebView builds
 * the page link from that id, configures the WebView and wires the refresh, back and exit buttons.
 * Refresh reloads the same link, and back walks the WebView history before closing. Exit asks for
 * confirmation, pulls the id back out of the link and asks QunRequest to leave the group, handing
 * it a callback that finishes the activity.
 */
package com.tellerel.core.activities

import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.net.ApiHost
import com.elvonex.core.requests.QunRequest
import com.tellerel.core.R
import com.tellerel.core.dialog.showQuitDialog
import kotlinx.android.synthetic.main.activity_qun_setting.*
import org.jetbrains.anko.browse

class QunSettingActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qun_setting)
        setupWebView()
    }

    /**
     * 设置WebView
     */
    private fun setupWebView() {
        // 从Intent获取QunId
        val id = intent.getStringExtra("quid")
        // The id is interpolated as it is, and this link is reused by the refresh and exit
        // handlers.
        val link = "https://www.gamebox.example/?ct=qun&ac=qun_set&qun_id=${id}"

        // 配置WebView设置
        webview.settings.apply {
            allowFileAccess = true
            setSupportZoom(true)
            builtInZoomControls = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccessFromFileURLs = true
            // Clears stored web data for all origins before the page loads, so together with
            // LOAD_NO_CACHE the page starts without leftover storage or cached content.
            WebStorage.getInstance().deleteAllData()
            mediaPlaybackRequiresUserGesture = false
            setAppCacheEnabled(false)
            javaScriptEnabled = true
        }
        webview.webChromeClient = QunSettingChromeClient()
        webview.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
            }

            // Takes over every navigation. URLs with an http prefix, which the first check matches
            // for https too, are reloaded in this WebView with a Referer header from
            // ApiHost.referer, and other schemes go to Anko's browse. Returning true tells the
            // WebView not to load the URL itself, and if any step throws, false lets the WebView
            // load it normally.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        val extraHeaders = HashMap<String, String>()
                        extraHeaders["Referer"] = ApiHost.referer
                        view.loadUrl(url, extraHeaders)
                    } else {
                        browse(url, false)
                    }
                    return true
                } catch (e: Exception) {
                    return false
                }
            }
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
        webview.loadUrl(link)

        refresh.setOnClickListener {
            onRefreshClick(it, link)
        }

        back.setOnClickListener {
            onBackClick(it)
        }

        tv_out.setOnClickListener {
            onExitClick(it, id, link)
        }
    }



    private fun onRefreshClick(view: View, link: String) {
        webview.loadUrl(link)
    }

    private fun onBackClick(view: View) {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            finish()
        }
    }

    private fun onExitClick(view: View, id: String?, link: String) {
        this.showQuitDialog {
            var qunId = id
            try {
                // 从链接参数中取出群id
                val params = link.split("&")
                params.forEach {
                    // Example: a link ending in ct=qun&ac=qun_set&qun_id=42 splits on & into
                    // parts, and only qun_id=42 contains id=, so qunId becomes 42. If parsing
                    // throws, the id from the Intent is kept.
                    if (it.contains("id=")) {
                        val keyValue = it.split("=")
                        qunId = keyValue[1]
                    }
                }

            } catch (e: Throwable) {

            }
            QunRequest.quitQun(qunId, QunSettingFinishAction(this))
        }
    }

    class QunSettingChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

        }
    }

    /**
     * A callable object given to quitQun as its completion action; invoking it closes this
     * settings screen.
     */
    class QunSettingFinishAction(private val activity: QunSettingActivity) : () -> Unit {
        override fun invoke() {
            activity.finish()
        }
    }
}
