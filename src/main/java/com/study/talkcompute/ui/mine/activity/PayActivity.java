/*
 * Shows the payment options for an order or a top-up and starts the chosen payment through the
 * presenter. When an item id arrives in the intent, one of three presenter lookups fetches the
 * item's prices and its callback fills the option list; otherwise the list is built from the
 * top-up amount alone. Tapping the pay button sends the request map to the presenter call that
 * matches the chosen channel. WeChat and Alipay replies are handed to their SDKs, and their
 * outcomes return through a broadcast and through mHandler respectively.
 */
package com.study.talkcompute.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.AliPayBean;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.SpecBean;
import com.study.talkcompute.bean.WXPayBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.third.PayResult;
import com.study.talkcompute.third.ThrPay;
import com.study.talkcompute.third.WXUtils;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.mine.adapter.PayAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付界面
 */
@SuppressLint("SetTextI18n")
public class PayActivity extends BaseMVPActivity {

    private RecyclerView rv_pay;
    private TextView tv_pay;
    private PayAdapter payAdapter;
    private String payType;
    private int price;
    private int type;
    private TextView tv_title;
    private long buyId;
    private int buytype;
    /**
     * -1 means no discount activity; getMap leaves the discount key out while it keeps this value.
     */
    private int dicountactivityId=-1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        // An id of 0 (the default when the extra is missing) selects top-up mode in the branch
        // below.
        buyId = getIntent().getLongExtra(ContantParmer.ID, 0);
        buytype = getIntent().getIntExtra(ContantParmer.BUYTYPE, 0);
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        price = getIntent().getIntExtra(ContantParmer.PRICE, 0);
        findTopBar();
        setTopTitle("在线支付");
        tv_title = this.findViewById(R.id.tv_title);
        tv_pay = this.findViewById(R.id.tv_pay);
        rightText.setBackground(ToolUtils.showBackground(activity, R.drawable.shape_round_f77450));
        rightText.setTextColor(ToolUtils.showColor(activity, R.color.white));
        rv_pay = this.findViewById(R.id.rv_pay);
        rv_pay.setLayoutManager(new LinearLayoutManager(activity));
        payAdapter = new PayAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                showChose(pos);
            }
        });
        rv_pay.setAdapter(payAdapter);
        tv_pay.setOnClickListener(this);
        // Only purchase mode gets the right-hand top-up button, which clickRight handles.
        if(buyId!=0){
            setRightTitle("充值");
            dicountactivityId = getIntent().getIntExtra(ContantParmer.DICOUNTACTIVITYID, -1);
            // Each buy type has its own price lookup; for any other value no request is sent and
            // the option list stays empty.
            if(buytype==1){
                mPresenter.getChairPay(buyId,dicountactivityId);
            }else if(buytype==2){
                mPresenter.getSpecialBuy(buyId,dicountactivityId);
            }else if(buytype==3){
                mPresenter.getStudyreportBuy(buyId,dicountactivityId);
            }
        }else{
            tv_title.setText("充值元宝");
            // getDataList is passed null here, so this path relies on type being 1, the only
            // branch of getDataList that does not read data.
            payAdapter.setData(getDataList(null));
            showChose(0);
        }
    }

    private void showChose(int pos) {
        // The adapter holds the selection, so its chosen item is read back after setting it; the
        // null check covers a list that is still empty.
        payAdapter.setChose(pos);
        CommonType chose = payAdapter.getChose();
        if (chose != null) {
            payType = chose.getType();
            // For example, a chosen WeChat option priced "30" gives the label "微信支付 30" plus the
            // suffix that getPriceText returns for type "3".
            tv_pay.setText(chose.getName() + "支付 " + chose.getPrice() + ToolUtils.getPriceText(chose.getType()));
        }
    }

    @Override
    protected void getData() {


    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_pay) {
            CommonType chose = payAdapter.getChose();
            String payChannel = ToolUtils.getString(chose.getType());
            // The chosen option's type code picks the channel: "3" WeChat, "4" Alipay, "1" ingots,
            // "2" points; any other code sends nothing.
            switch (payChannel) {
                case "3":
                    mPresenter.getPayByWX(getMap());
                    break;
                case "4":
                    mPresenter.getPayByZFB(getMap());
                    break;
                case "1":
                    mPresenter.getPayByCoin(getMap());
                    break;
                case "2":
                    mPresenter.getPayByBonus(getMap());
                    break;

            }
        }
    }

    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        // Every request carries type, buyType and the chosen option's price string as amount.
        map.put("type", type);
        map.put("buyType", buytype);
        map.put("amount", payAdapter.getChose().getPrice());
        // Type 1 is a plain top-up and sends the intent price; otherwise the purchased item's id
        // is sent, plus the discount id when one was passed in.
        if (type == 1) {
            map.put("rechargeAmount", price);
        } else {
            if(dicountactivityId != -1) {
                map.put("dicountActivityId", dicountactivityId);
            }
            map.put("buyId", buyId);
        }
        return map;
    }

    @Override
    public void getPayByWX(BaseModel<WXPayBean> body) {
        if (body.getStatus() == 1) {
            WXPayBean data = body.getData();
            if (data != null) {
                // The server's order fields are copied into the WeChat request; the timestamp is
                // turned into a string. The outcome comes back later through onReceiverData.
                ThrPay thrPay = new ThrPay();
                thrPay.setNonceStr(data.getNoncestr());
                thrPay.setPartnerId(data.getPartnerid());
                thrPay.setPrepayId(data.getPrepayid());
                thrPay.setSign(data.getSign());
                thrPay.setTimeStamp(data.getTimestamp() + "");
                WXUtils.getInstance().pay(activity, thrPay);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getPayByZFB(BaseModel<AliPayBean> body) {
        if (body.getStatus() == 1) {
            AliPayBean data = body.getData();
            if (data != null) {
                // The order string from the server goes straight to the Alipay SDK, off the main
                // thread.
                payZFB(data.getOrderString());
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getPayByCoin(BaseModel body) {
        if (body.getStatus() == 1) {
            // Result code 1002 tells the calling screen that the purchase went through.
            setResult(1002, new Intent());
            finish();
        }
        // The server message is shown on both success and failure.
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    public void getPayByBonus(BaseModel body) {
        if (body.getStatus() == 1) {
            setResult(1002, new Intent());
            finish();
        }
        // Shown on both outcomes, like the ingot payment above.
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    public void getStudyreportBuy(BaseModel<SpecBean> body) {
        if (body.getStatus() == 1) {
            SpecBean data = body.getData();
            if(data!=null){
                // A successful lookup replaces the options with this item's prices and preselects
                // the first one, ingots.
                tv_title.setText(data.getName());
                payAdapter.setData(getDataList(data));
                showChose(0);
            }
        }else {
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    public void getSpecialBuy(BaseModel<SpecBean> body) {
        if (body.getStatus() == 1) {
            SpecBean data = body.getData();
            if(data!=null){
                // Same flow as the study report lookup, for buy type 2.
                tv_title.setText(data.getName());
                payAdapter.setData(getDataList(data));
                showChose(0);
            }
        }else {
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    public void getChairPay(BaseModel<SpecBean> body) {
        if (body.getStatus() == 1) {
            SpecBean data = body.getData();
            if(data!=null){
                // Unlike the other two lookups, the heading uses the item's title instead of its
                // name.
                tv_title.setText(data.getTitle());
                payAdapter.setData(getDataList(data));
                showChose(0);
            }
        }else {
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    public void payZFB(final String orderInfo) {
        // payV2 blocks until the user leaves the Alipay screen, so it runs on a worker thread and
        // posts its result map to mHandler as message 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    Log.d("payMess", "payCode :" + resultStatus);
                    // "9000" is Alipay's success status and "6001" is user cancellation; every
                    // other status is reported as a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showLong(activity, "支付成功");
                        setResult(1002, new Intent());
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShort(activity, "支付取消");
                        }else {
                            ToastUtils.showShort(activity, "支付失败");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void registerMyReceiver(String[] action) {
        // The passed-in actions are ignored; the only action registered is the one the WeChat
        // result broadcast uses.
        String[] act = {"action_pay_code"};
        super.registerMyReceiver(act);
    }

    @Override
    public void onReceiverData(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ToolUtils.getString(action).equals("action_pay_code")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    int code = bundle.getInt(ContantParmer.CODE);
                    // Code 0 is success and -1 failure; any other value counts as cancellation.
                    // Success here finishes without setting result 1002, unlike the Alipay and
                    // balance paths.
                    if (code == 0) {
                        ToastUtils.showShort(activity, "支付成功");
                        finish();
                    } else if (code == -1) {
                        ToastUtils.showShort(activity, "支付失败");
                    } else {
                        ToastUtils.showShort(activity, "支付取消");
                    }
                }

            }
        }
    }

    @Override
    protected void clickRight() {
        super.clickRight();
        // Opens the top-up screen without closing this one.
        startActivity(new Intent(activity,TopUpActivity.class));
    }

    /**
     * Builds the option list; data must be non-null unless type is 1.
     */
    private List<CommonType> getDataList(SpecBean data) {
        List<CommonType> list = new ArrayList<>();
        // A top-up offers only WeChat and Alipay, both priced at the intent price.
        if(type==1){
            list.add(new CommonType("微信", price+"", "3",R.mipmap.weixin, false));
            list.add(new CommonType("支付宝", price+"", "4",R.mipmap.zhifubao, false));
        }else{
            CommonType yuanbao;
            // A discountType of 0 uses the regular ingot price; any other value uses the
            // discounted one. The same rule applies to the three options below.
            yuanbao = new CommonType("元宝", data.getDiscountType()==0?data.getGoldIngot()+"": data.getDiscountIngot() +"", "1",R.mipmap.yuanbao, false);
            list.add(yuanbao);
            CommonType jifen;
            jifen = new CommonType("积分", data.getDiscountType()==0?data.getBonusPoints()+"":""+data.getDiscountBonusPoints()+"", "2",R.mipmap.jifen, false);
            list.add(jifen);
            CommonType weixin;
            // WeChat and Alipay share the same cash price, regular or discounted.
            weixin = new CommonType("微信", data.getDiscountType()==0?data.getPrice()+"":data.getDiscountPrice()+"", "3",R.mipmap.weixin, false);
            list.add(weixin);
            CommonType zhifubao;
            zhifubao = new CommonType("支付宝", data.getDiscountType()==0?data.getPrice()+"":data.getDiscountPrice()+"", "4",R.mipmap.zhifubao, false);
            list.add(zhifubao);
        }
        return list;
    }
}
