/*
 * Shows the content of one message. initView reads the message id from the launching intent and
 * asks the presenter for that message. messageDetail then renders the returned text as HTML in the
 * WebView, with the shared CSS, or shows the server message as a toast.
 */
package com.study.talkcompute.ui.mine.activity;

import android.webkit.WebView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.MessageDetailsBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

public class MessageDetailsActivity extends BaseMVPActivity {
    private WebView webView;
    private long id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initView() {
        findTopBar();
        webView = findViewById(R.id.webview);
        setTopTitle("消息详情");
        // Defaults to 0 when the intent carries no id extra, and that 0 is still sent to the
        // presenter.
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        mPresenter.messageDetail(id, false);
    }



    @Override
    public void messageDetail(BaseModel<MessageDetailsBean> body) {
        if (body.getStatus() == 1) {
            MessageDetailsBean data = body.getData();
            String html = "<html><header>"+ Contexts.css+"</header>" + ToolUtils.getString(data.getMessageContext()) + "</html>";
            // A null base URL makes the WebView use about:blank as the page's base.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    /**
     * Left empty because the only request is already made in initView.
     */
    @Override
    protected void getData() {

    }
}
