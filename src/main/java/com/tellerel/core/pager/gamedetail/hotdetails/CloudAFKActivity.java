/*
 * Shows a cloud AFK page in a WebView with JavaScript on. onCreate reads the page URL from the
 * "url" extra and calls loadDeviceUrl. That method asks the server for the devices of the user id
 * kept in shared preferences. On code 1 with at least one device it loads the URL with the first
 * device's id added; otherwise a toast shows the server's message and nothing is loaded.
 */
package com.tellerel.core.pager.gamedetail.hotdetails;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvonex.core.requests.GameRequest;
import com.tellerel.core.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;

public class CloudAFKActivity extends AppCompatActivity {
    private Activity self;
    private Button payButton;
    private TextView messageText;
    private String savedUserId;
    private String savedToken;
    private WebView webView;
    private String pageUrl;

    private void loadDeviceUrl() {
        SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // The key is spelled "uersid", so whatever stores the id must use the same spelling, or
        // the default is sent instead.
        String userId = preferences.getString("uersid", "");
        GameRequest.INSTANCE.getUserYunDevices(userId, codes -> {
            // A success with no devices behind it shows the server's message, as a failure does.
            if (codes != null && codes.getCode() == 1 && !codes.getData().isEmpty()) {

                String deviceId = codes.getData().get(0).getId();

                // Append the user's first cloud device to the page URL
                String newUrl = pageUrl + "&device_id=" + deviceId;
                webView.loadUrl(newUrl);

            } else {
                ToastUtil.toastLongMessage(codes != null ? codes.getMessage() : "Unknown error");
            }

            return null;
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_afkactivity);

        self = this;

        payButton = findViewById(R.id.btnPay);
        messageText = findViewById(R.id.tvMessage);
        webView = findViewById(R.id.webviews);
        pageUrl = getIntent().getStringExtra("url");

        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);


        loadDeviceUrl();


        // 设置WebView的WebViewClient，用于处理页面加载过程中的事件


        webView.setWebViewClient(new WebViewClient() {

            // Replaces the plain client set earlier, so every link the page follows stays inside
            // this WebView.
            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 设置要加载的网址

                view.loadUrl(url);

                // 返回true，表示使用WebView来处理跳转

                return true;

            }

        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means that leaving the screen, even briefly, discards the page and its
        // history; coming back needs a new launch.
        finish();
    }

    private void initData() {
    }

}
