/*
 * Shows HTML passed in the launching intent inside a WebView, under the intent's title, with the
 * right-hand title view hidden.
 */
package com.jalrirex.readilyshoot;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zgtv.app.R;

/**
 * 显示一段HTML（如活动规则），标题与内容由"title"、"html"传入
 */
public class ShowHtmlActivity extends BaseActivityReadilyshoot {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_html);
        initTitle();
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title == null ? "" : title);
        titleRightTv.setVisibility(View.GONE);
        // pageName takes the raw extra, which stays null when no title was passed, unlike the ""
        // shown on screen.
        pageName = title;

        mWebView = (WebView) findViewById(R.id.webview);
        String html = getIntent().getStringExtra("html");
        // With a null base URL and history URL, the text is rendered as is. A missing extra loads
        // an empty page.
        mWebView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown so its resources go with the
        // Activity.
        mWebView.destroy();
        super.onDestroy();
    }
}
