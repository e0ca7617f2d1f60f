/*
 * Daily check-in screen built around a month calendar. initView records today's year, month and
 * day from the calendar and writes the month header. getData asks the presenter for check-in info,
 * and getSignInfo either shows the sign button or today's points panel, then marks the days
 * already signed. Tapping sign calls userSign unless today is already signed, and success reloads
 * everything through getData. The arrow icons page between months, and onMonthChange keeps the
 * header in step.
 */
package com.study.talkcompute.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.SignBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ScreenUtil;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SignActivity extends BaseMVPActivity implements CalendarView.OnMonthChangeListener {

    private ImageView iv_topLeft, iv_topRight, iv_bg;
    private CalendarView mCalendarView;
    private TextView tv_time;
    private LinearLayout ll_today;
    private TextView tv_jifen, tv_sign;

    private int year, month, day;
    /**
     * The last isSign value from the server, where 1 means signed today and 0 means not; it guards
     * the sign button.
     */
    private int isSign;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView() {
        findTopBar();
        setBack(R.mipmap.back1);
        setBgColor(R.color.transparent);
        setTopTitle("签到", R.color.white);
        setPaddingTop(R.id.topBar);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
        // The background image height is fixed at 410 dp, converted to pixels for the layout
        // params.
        layoutParams.height = ScreenUtil.dip2px(activity, 410);
        iv_bg.setLayoutParams(layoutParams);

        iv_topLeft = (ImageView) findViewById(R.id.iv_topLeft);
        iv_topRight = (ImageView) findViewById(R.id.iv_topRight);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        ll_today = (LinearLayout) findViewById(R.id.ll_today);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_sign = (TextView) findViewById(R.id.tv_sign);

        // This year is also applied to every marked date in getSignInfo.
        year = mCalendarView.getCurYear();
        month = mCalendarView.getCurMonth();
        day = mCalendarView.getCurDay();

        mCalendarView.setOnMonthChangeListener(this);
        iv_topLeft.setOnClickListener(this);
        iv_topRight.setOnClickListener(this);
        tv_sign.setOnClickListener(this);

        tv_time.setText(year + "年" + month + "月");

    }

    @Override
    protected void getData() {
        mPresenter.getSignInfo();
    }

    @Override
    public void getSignInfo(BaseModel<SignBean> body) {
        if (body.getStatus() == 1) {
            SignBean data = body.getData();
            isSign = data.getIsSign();
            if (isSign == 1) {//1-已签到0-未签到
                tv_sign.setVisibility(View.GONE);
                ll_today.setVisibility(View.VISIBLE);
                tv_jifen.setText(String.valueOf(data.getSignIntegral()));
            } else {
                tv_sign.setVisibility(View.VISIBLE);
                ll_today.setVisibility(View.GONE);
            }
            String signList = data.getSignList();
            if (!TextUtils.isEmpty(signList)){
                // signList is split on commas and each entry on "-", and parts 1 and 2 are used as
                // month and day. For example, parts [y, 3, 7] mark month 3, day 7 of the year
                // stored in initView, and the first part is ignored. An entry with fewer than
                // three parts or non-numeric parts throws.
                String[] signDates = signList.split(",");
                Map<String, Calendar> map = new HashMap<>();
                for (int i = 0; i < signDates.length; i++) {
                    String[] dateParts = signDates[i].split("-");
                    // Two equal Calendar objects are built, one for the toString key and one for
                    // the value; duplicate dates collapse into one map entry.
                    map.put(getSchemeCalendar(year, Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2])).toString(), getSchemeCalendar(year, Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2])));
                }
                // Replaces the calendar's marks with this map, so days signed earlier must be
                // included in every reply.
                mCalendarView.setSchemeDate(map);

            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.iv_topLeft:
                mCalendarView.scrollToPre();
                break;
            case R.id.iv_topRight:
                mCalendarView.scrollToNext();
                break;
            case R.id.tv_sign:
                // Uses the status from the last getSignInfo, so no request is sent when today is
                // already signed.
                if(isSign == 1){
                    ToastUtils.showShort(activity, "今天已签到");
                    return;
                }
                mPresenter.userSign();
                break;
        }
    }

    @Override
    public void userSign(BaseModel body) {
        if (body.getStatus() == 1) {
            // Reloading switches the view to the points panel and adds today's mark from the
            // refreshed signList.
            getData();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Builds a Calendar with only year, month and day set, for use both as a scheme map key and as
     * its value.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    @Override
    public void onMonthChange(int year, int month) {
        tv_time.setText(year + "年" + month + "月");
    }

}
