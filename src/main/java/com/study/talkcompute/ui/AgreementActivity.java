/*
 * Shows the user agreement in a WebView under the title "用户协议". The page loads only when the
 * launching intent carries TYPE 1; any other value, including the default 0, leaves the WebView
 * empty.
 */
package com.study.talkcompute.ui;

import android.webkit.WebView;

import com.study.talkcompute.R;
import com.study.talkcompute.http.ComputeApi;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToolUtils;

public class AgreementActivity extends BaseMVPActivity {

    private WebView webview;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("用户协议");
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        webview = (WebView) findViewById(R.id.webview);
        if (type == 1) {
            // Settings are applied before loadUrl so they already hold for the first page load.
            ToolUtils.settingWebView(webview);
            // The agreement page is served by the backend (setting talkcompute.baseUrl, as HttpUtil)
            webview.loadUrl(System.getProperty("talkcompute.baseUrl", ComputeApi.BASE_URL) + "kouSuanUserAgreement");
        }

    }

    /**
     * Nothing to fetch here; the WebView pulls its own content.
     */
    @Override
    protected void getData() {

    }
}
