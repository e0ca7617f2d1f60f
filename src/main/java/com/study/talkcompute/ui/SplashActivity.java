/*
 * Shows the splash layout for one second and then routes the user. A first launch, when the
 * ISFIRST setting is empty, goes to ClassBannerActivity with TYPE 3. Later launches go to
 * LoginActivity when no SESSIONID is stored and to MainActivity when one is.
 */
package com.study.talkcompute.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.study.talkcompute.MainActivity;
import com.study.talkcompute.R;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.mine.activity.ClassBannerActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.utils.ToolUtils;

public class SplashActivity extends BaseMVPActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void initView() {
		ToolUtils.setJpushMsg(activity);
		// 延时一秒进入界面
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// new Handler() binds to the looper of the thread that built it, so this runs on
				// that thread after the 1000 ms delay.
				String isfirst = StorageUtil.getSetting(activity, ContantParmer.ISFIRST);
				if (TextUtils.isEmpty(isfirst)) {
					// Written before leaving, so any later launch skips the banner; any non-empty
					// value would count.
					StorageUtil.saveSetting(activity, ContantParmer.ISFIRST, "1");
					startActivity(new Intent(activity, ClassBannerActivity.class)
							.putExtra(ContantParmer.TYPE, 3));
				} else {
					String sessionid = StorageUtil.getSetting(activity, ContantParmer.SESSIONID);
					if (TextUtils.isEmpty(sessionid)) {
						startActivity(new Intent(activity, LoginActivity.class));
						finish();
					} else {
						startActivity(new Intent(activity, MainActivity.class));
						finish();
					}
				}
			}
		}, 1000);
	}

	@Override
	protected void getData() {

	}
}
