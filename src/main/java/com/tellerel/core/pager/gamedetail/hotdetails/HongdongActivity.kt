/*
 * Shows a page in a WebView, loaded from a session URL carrying the user's token, and links it to
 * native screens. onCreate sets the layout and then calls initWebView, which configures the view,
 * clears web storage, registers a JavaScript bridge and a WebViewClient, and loads the page. The
 * client hides the page header after each load and reroutes link clicks. On group info pages it
 * also wires the "more" button to the group settings screen.
 */
package com.tellerel.core.pager.gamedetail.hotdetails

import android.annotation.SuppressLint
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.net.ApiHost
import com.elvonex.core.session.UserSession
import com.tellerel.core.R
import com.tellerel.core.activities.QunSettingActivity
import com.tellerel.core.pager.weal.rank.RankActivity
import com.tellerel.core.pager.weal.share.ShareNewActivity
import com.tellerel.core.pager.weal.sign.SignActivity
import com.tellerel.core.utils.ActivityUtils
import com.tellerel.core.utils.setVisible
import kotlinx.android.synthetic.main.activity_hongdong.*
import org.jetbrains.anko.browse
import org.jetbrains.anko.startActivity
import java.util.HashMap

class HongdongActivity : BaseActivity() {

    /**
     * Refers to the same view as webviews and is assigned in initWebView, so onBackPressed relies
     * on onCreate having run.
     */
    private var webView: WebView? = null


    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        // The token is appended with "&" as a further query parameter, so baseUrl() is expected to
        // already hold a query string.
        val url = UserSession.baseUrl() + "&token=${UserSession.token}"

        webView = webviews
        val settings = webviews.settings
       
        settings.allowFileAccess = false
        settings.setSupportZoom(true)// supportZoom 显示缩放工具
        settings.builtInZoomControls = true
         // Pages are always fetched from the network rather than from the HTTP cache.
         settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.javaScriptEnabled = true
          settings.setNeedInitialFocus(true)
        // Clears all web storage on every init, so each launch starts without saved page data.
        WebStorage.getInstance().deleteAllData()

        // Page scripts reach the annotated methods of WebAppInterface through the global object
        // named AndroidWebView.
        webviews.addJavascriptInterface(WebAppInterface(), "AndroidWebView")

        settings.mediaPlaybackRequiresUserGesture = false;
        //禁用appCache
        settings.setAppCacheEnabled(false);
        settings.javaScriptEnabled=true;
        // The later assignment of ProgressChromeClient replaces this one, so that client is the
        // one left installed.
        webviews.webChromeClient= FileChooserChromeClient()
        webviews.webViewClient = object : WebViewClient() {
              override fun onPageCommitVisible(view: WebView?, url: String?) {

                super.onPageCommitVisible(view, url)
            }
            // Takes the value of the last "&"-separated parameter containing "id=" and opens
            // QunSettingActivity with it as quid, then finishes. For example,
            // "...ct=qun&ac=info&id=42" gives "42", and with no match the id stays empty.
            fun handleUrlClick(url: String, activity: HongdongActivity, view: View) {
                val parameterStrings: List<String> = url.split("&")
                var id = ""
                for (parameter in parameterStrings) {
                    if (parameter.contains("id=")) {
                        var keyValue = parameter.split("=")
                        id = keyValue[1]
                    }
                }
                activity.startActivity<QunSettingActivity>("quid" to id)


                activity.finish()

            }

            override fun onPageFinished(view: WebView, url: String) {
                // Group info pages show the "more" button and hide refresh. The click is bound to
                // handleUrlClick with this page's URL and is rebound on each such load.
                if (url.contains("ct=qun&ac=info")) {

                    findViewById<ImageView>(R.id.more).setVisible(true)
                    findViewById<ImageView>(R.id.refresh).setVisible(false)
                    findViewById<ImageView>(R.id.more).setOnClickListener {
                        handleUrlClick(url, this@HongdongActivity, it)
                    }
                    view.loadUrl("javascript:(function() {document.getElementById(\"j_page_header\").style.display='none';})()");

                } else {
                    // Both branches inject the same script, which hides the element with id
                    // j_page_header.
                    view.loadUrl("javascript:(function() {document.getElementById(\"j_page_header\").style.display='none';})()");
                }


                super.onPageFinished(view, url)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
            }
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {

                    when {
                        // Because "https" also starts with "http", this case matches only other
                        // schemes, which are handed to an external activity through Anko's browse.
                        !url.startsWith("http") && !url.startsWith("https") -> {
                            browse(url)
                            return true
                        }
                        else -> {
                            // Web links reload in this WebView with the Referer header from
                            // ApiHost. Returning true skips the default load, so the header is
                            // sent.
                            val extraHeaders = HashMap<String, String>()
                            extraHeaders["Referer"] = ApiHost.referer
                            view.loadUrl(url, extraHeaders)
                            return true
                        }
                    }
                } catch (e: Exception) {
                    // If anything throws, returning false lets the WebView load the URL itself.
                    return false
                }
            }


        }

        CookieManager.getInstance().setAcceptThirdPartyCookies(webviews,true)
        webviews.loadUrl(url)

        webviews.webChromeClient = ProgressChromeClient()

    }

    override fun onBackPressed() {
        // Walks back through the page history first and closes the activity only when none is
        // left.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    inner class WebAppInterface {

        //登陆游戏

        @JavascriptInterface
        fun loginGame() {
            ActivityUtils.startActivity(this@HongdongActivity,RankActivity::class.java)
        }

        //每日签到

        @JavascriptInterface
        fun dailyAttendance() {

            ActivityUtils.startActivity(this@HongdongActivity, SignActivity::class.java)
        }

        //邀请好友

        @JavascriptInterface
        fun inviteFriends() {
            ActivityUtils.startActivity(this@HongdongActivity, ShareNewActivity::class.java)
        }

    }

    class ProgressChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

        }

    }

    class FileChooserChromeClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            return true
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because initWebView reads the webviews view from it.
        setContentView(R.layout.activity_hongdong)
        initWebView()
    }

}
