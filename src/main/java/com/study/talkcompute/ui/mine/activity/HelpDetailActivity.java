/*
 * Shows one help entry handed over as an AssistBean in the intent. Its content goes into a text
 * view, and its solution is wrapped in an HTML page with shared CSS and loaded into a WebView.
 */
package com.study.talkcompute.ui.mine.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.AssistBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.ToolUtils;

public class HelpDetailActivity extends BaseMVPActivity {
    private TextView tv_content;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helpdetail;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("帮助及反馈详情");
        // Reads the bean that HelpListActivity puts under ContantParmer.DATA when an item is
        // tapped.
        AssistBean data = (AssistBean) getIntent().getSerializableExtra(ContantParmer.DATA);

        webView=findViewById(R.id.webview);
        tv_content=findViewById(R.id.tv_content);
        tv_content.setText(data.getContent());
        // Strips every "&amp;" from the solution text before it is wrapped in an html page that
        // carries the shared CSS from Contexts.css.
        String content = ToolUtils.getString(data.getSolution()).replace("&amp;", "");
        String html = "<html><header>" + Contexts.css+ "</header>" + ToolUtils.getString(content) + "</html>";
        // With a null base URL, the page is rendered straight from the string as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    protected void getData() {

    }
}
