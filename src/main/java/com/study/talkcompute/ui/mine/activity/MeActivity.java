/*
 * Shows and edits the signed-in user's profile: avatar, nickname, grade, region, school and the
 * WeChat, QQ and third-app account links. getData asks the presenter for the profile, the upload
 * config and the region tree, and the presenter answers through the same-named callback methods,
 * which fill the views and cached lists. Picking a grade, region or school sets a pending id field
 * and calls toUpdateInfo. An avatar pick first goes through onActivityResult and an OSS upload,
 * then does the same. Binding starts a login in the chosen app, whose result returns through
 * EventBus, the QQ listener or a broadcast receiver, and each of them reads the shared type field
 * set by the last tapped row.
 */
package com.study.talkcompute.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.talkcompute.App;
import com.study.talkcompute.OSSSImple.OSSConfig;
import com.study.talkcompute.OSSSImple.PutObjectSamples;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.LoginBean;
import com.study.talkcompute.bean.OssBean;
import com.study.talkcompute.bean.SchoolBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.receiver.MyBroadcastReceiver;
import com.study.talkcompute.third.QQUserInfo;
import com.study.talkcompute.third.WXUserInfo;
import com.study.talkcompute.third.WXUtils;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.GlideUtils;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PhotoUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.SysUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.utils.ZhuangyuanLoginUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MeActivity extends BaseMVPActivity {
    private ImageView iv_photo;
    private TextView tv_grade, tv_identity, tv_school, wx_state, qq_state, zy_state, tv_phone, tv_city, tv_name;
    /**
     * Openids from the last WeChat and QQ logins, passed on to bindThirdAccount.
     */
    private String wxOpenID, qqOpenID;
    /**
     * Which account the current bind or unbind targets: 1 WeChat, 2 QQ, 3 the third app. It is set
     * on each tap and read later by the asynchronous login callbacks, so it always holds the last
     * tapped row.
     */
    private int type;
    private QQBaseUiListener mIUiListener;
    /**
     * Object key of the last uploaded avatar. A non-empty value makes toUpdateInfo send an avatar
     * change, and updateUserInfo clears it after success.
     */
    private String ossPath;
    /**
     * Last profile from getUserInfo. It stays null until that arrives, and while it is null the
     * name and binding rows ignore taps.
     */
    private UserBean data;
    /**
     * Pending changes as id strings; null or empty means no change.
     */
    private String nian_id, shen_id, school_id;
    /**
     * province_id 0 means no region change is pending; city_id and district_id are sent only when
     * it is non-zero.
     */
    private long province_id = 0, city_id, district_id;
    /**
     * Region tree for the area dialog, null until getProvinceCityDistrict succeeds.
     */
    private List<AreaBean> areaList;
    /**
     * Schools of the current district; it starts empty so the school dialog can open before any
     * load.
     */
    private List<SchoolBean> schoolList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("个人信息");
        iv_photo = findViewById(R.id.iv_photo);

        tv_grade = findViewById(R.id.tv_grade);
        tv_identity = findViewById(R.id.tv_identity);
        tv_school = findViewById(R.id.tv_school);
        wx_state = findViewById(R.id.wx_state);
        qq_state = findViewById(R.id.qq_state);
        zy_state = findViewById(R.id.zy_state);
        tv_phone = findViewById(R.id.tv_phone);
        tv_city = findViewById(R.id.tv_city);
        tv_name = findViewById(R.id.tv_name);

        findViewById(R.id.ll_photo).setOnClickListener(this);
        findViewById(R.id.ll_name).setOnClickListener(this);
        findViewById(R.id.ll_grade).setOnClickListener(this);
        findViewById(R.id.ll_area).setOnClickListener(this);
        findViewById(R.id.ll_identity).setOnClickListener(this);
        findViewById(R.id.ll_school).setOnClickListener(this);
        findViewById(R.id.ll_phoneNumber).setOnClickListener(this);
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_zy).setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so wxLogin gets WeChat login results for
        // as long as this screen exists.
        EventBus.getDefault().register(this);
        UserBean userBean = Contexts.getmUserBean();
        if (userBean != null) {
            // Shows the cached head image at once, with R.mipmap.wode as placeholder, before the
            // fresh profile arrives.
            GlideUtils.loadImageCircle(activity, userBean.getHeadImage(), R.mipmap.wode, iv_photo);
        }

    }

    @Override
    protected void getData() {
        mPresenter.getUserInfo();
        mPresenter.getOssBean("1");
        // The region tree is loaded up front so the area dialog can open on the first tap.
        mPresenter.getProvinceCityDistrict();

    }

    @Override
    public void getOssBean(BaseModel<OssBean> body) {
        // The response is stored in Contexts without checking its status.
        Contexts.setOssBean(body);
    }

    @Override
    public void getProvinceCityDistrict(BaseModel<List<AreaBean>> body) {
        // Status 1 is success; any other status only toasts the server message.
        if (body.getStatus() == 1) {
            areaList = body.getData();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * 获取个人信息
     */
    @Override
    public void getUserInfo(BaseModel<UserBean> body) {
        if (body.getStatus() == 1) {
            data = body.getData();
            tv_name.setText(ToolUtils.getString(data.getNickname()));
            tv_grade.setText(ToolUtils.getNianText(ToolUtils.getIntValue(data.getGrade())));
            // Province, city and district names are joined with no separator.
            tv_city.setText(ToolUtils.getString(data.getProvince() + data.getCity() + data.getDistrict()));
            // Role 1 shows student; any other value shows teacher.
            if (data.getRole() == 1) {
                tv_identity.setText("学生");
            } else {
                tv_identity.setText("教师");
            }
            tv_school.setText(ToolUtils.getString(data.getSchool()));
            tv_phone.setText(ToolUtils.getString(data.getPhoneNumber()));
            // 0 means unbound; any other value shows the unbind label. onViewClick uses the same
            // flags to choose between binding and unbinding.
            if (data.getIsBindWechat() == 0) {
                wx_state.setText("未绑定");
            } else {
                wx_state.setText("解除绑定");
            }
            if (data.getIsBindQQ() == 0) {
                qq_state.setText("未绑定");
            } else {
                qq_state.setText("解除绑定");
            }
            if (data.getIsBindZY() == 0) {
                zy_state.setText("未绑定");
            } else {
                zy_state.setText("解除绑定");
            }
            // Loads the schools of the stored district for the school dialog, through the
            // presenter's two-argument overload with false.
            mPresenter.getByDistrict(data.getDistrictId(), false);
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getByDistrict(BaseModel<List<SchoolBean>> body) {
        if (body.getStatus() == 1) {
            List<SchoolBean> list = body.getData();
            // Replaces the whole list, so the school dialog shows the latest district's schools.
            schoolList = list;
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_photo:
                // Uses permission request code 1; the source dialog opens only from success.
                PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermission() {
                    @Override
                    public void success(int code) {
                        PopUtils.newIntence().showPhotoSelect(activity, new OnSelectListenerImpl<CommonType>() {
                            @Override
                            public void onConfig(CommonType commonType) {
                                // Id "1" opens the album and any other id opens the camera; both
                                // come back through onActivityResult with PHOTO_CODE.
                                if (commonType.getId().equals("1")) {
                                    PhotoUtils.openPhoto(activity, 1, ContantParmer.PHOTO_CODE, null);
                                } else {
                                    PhotoUtils.openCamera(activity, 1, ContantParmer.PHOTO_CODE);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.ll_name:
                if (data == null) {
                    return;
                }
                // Request code 1002 is matched in onActivityResult, which refetches the profile on
                // RESULT_OK.
                startActivityForResult(new Intent(activity, EditNicknameActivity.class).putExtra(ContantParmer.DATA, data.getNickname()), 1002);
                break;
            case R.id.ll_grade:
                PopUtils.newIntence().showNianjiDialog(activity, "年级", ToolUtils.getNianJiList(), new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        // The label changes before the server answers and is not reverted if the
                        // update fails.
                        tv_grade.setText(ToolUtils.getString(commonType.getName()));
                        nian_id = ToolUtils.getString(commonType.getId());
                        toUpdateInfo();
                    }
                });
                break;
            case R.id.ll_area:
                // Without the region tree this tap only re-requests it, and the user must tap
                // again after it arrives.
                if (ToolUtils.isList(areaList)) {
                    PopUtils.newIntence().showAreaDialog(activity, areaList, new OnSelectListenerImpl<List<AreaBean>>() {
                        @Override
                        public void onConfig(List<AreaBean> list) {
                            // Needs province, city and district; a shorter selection is ignored.
                            // Ids are taken by position 0, 1 and 2.
                            if (list.size() >= 3) {
                                tv_city.setText(ToolUtils.getAreaText(list));
                                province_id = list.get(0).getId();
                                city_id = list.get(1).getId();
                                district_id = list.get(2).getId();
                                toUpdateInfo();
                                // Reloads schools for the new district so a school picked next
                                // belongs to it.
                                mPresenter.getByDistrict(district_id);
                            }
                        }
                    });

                } else {
                    mPresenter.getProvinceCityDistrict();
                }
                break;
            case R.id.ll_school:
                PopUtils.newIntence().showSchoolDialog(activity, schoolList, new OnSelectListenerImpl<SchoolBean>() {
                    @Override
                    public void onConfig(SchoolBean school) {
                        tv_school.setText(ToolUtils.getString(school.getName()));
                        school_id = String.valueOf(school.getId());
                        toUpdateInfo();
                    }
                });

                break;
            case R.id.ll_wx:
                // type is set before the null check, so it changes even when the tap then does
                // nothing.
                type = 1;
                if (data == null) {
                    return;
                }
                if (data.getIsBindWechat() == 0) {
                    // The WeChat result comes back later in wxLogin through EventBus.
                    WXUtils.getInstance().loginWeixin(this);
                } else {
                    mPresenter.unbindThirdAccount(type);

                }


                break;
            case R.id.ll_qq:
                type = 2;

                if (data == null) {
                    return;
                }
                if (data.getIsBindQQ() == 0) {
                    mIUiListener = new QQBaseUiListener();
                    ToastUtils.showLong(activity, "正在登录QQ");
                    // QQ returns through onActivityResult with request 11101, which forwards to
                    // mIUiListener.
                    App.mTencent.login(activity, "all", mIUiListener);
                } else {
                    mPresenter.unbindThirdAccount(type);

                }


                break;
            case R.id.ll_zy:
                type = 3;
                if (data == null) {
                    return;
                }
                if (data.getIsBindZY() == 0) {
                    // The third-app login starts only when that package is installed; otherwise a
                    // toast is shown.
                    if (SysUtil.isInstalled(this, "software.ecenter.study")) {
                        ZhuangyuanLoginUtils.ZhuangYuanLogin(this);
                        // only one receiver stays registered at a time
                        if (myBroadcastReceiver != null) {
                            unregisterReceiver(myBroadcastReceiver);
                        }
                        myBroadcastReceiver = new MeBroadcastReceiver();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("software.ecenter.study.authLogin.SUCCESS");
                        registerReceiver(myBroadcastReceiver, intentFilter);
                    } else {
                        ToastUtils.showShort(this, "未安装状元共享课堂");
                    }
                } else {
                    mPresenter.unbindThirdAccount(type);

                }
                break;
        }
    }

    /**
     * Currently registered receiver for the third-app login, or null; onDestroy unregisters it.
     */
    MeBroadcastReceiver myBroadcastReceiver;

    /**
     * Receives the third app's success broadcast and binds the openId extra it carries, with an
     * empty nickname and the current type.
     */
    private class MeBroadcastReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("SetTextI18n")
        public void onReceive(final Context context, Intent intent) {
            if (intent != null) {


                String action = intent.getAction();
                if (action == null || action.length() <= 0) {
                    return;
                }
                if (action.equals("software.ecenter.study.authLogin.SUCCESS")) {
                    String openId = intent.getStringExtra("openId");
                    Log.d("token1234", "openId: " + openId);
                    mPresenter.bindThirdAccount(openId, "", type);

                }
            }
        }


    }

    /**
     * EventBus BACKGROUND mode delivers this off the main thread, so it only calls the presenter
     * and touches no views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void wxLogin(WXUserInfo tokenInfo) {
        wxOpenID = tokenInfo.getOpenid();
        mPresenter.bindThirdAccount(wxOpenID, tokenInfo.getNickname(), type);
    }

    /**
     * 解绑验证账号
     */
    @Override
    public void unbindThirdAccount(BaseModel body) {
        // On success the profile is refetched so the labels and bind flags update; the message is
        // toasted either way.
        if (body.getStatus() == 1) {
            mPresenter.getUserInfo();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    /**
     * 绑定验证账号
     */
    @Override
    public void bindThirdAccount(BaseModel<LoginBean> body) {
        // As with unbinding, success refetches the profile so the row reads as bound.
        if (body.getStatus() == 1) {
            mPresenter.getUserInfo();
        }

        ToastUtils.showShort(activity, body.getMessage());
    }

    /**
     * Builds one update request from every pending field. Each field that is set overwrites
     * modifyType, so the last one checked wins. With only a grade pending, the map is modifyType 2
     * plus grade. With a grade still pending from a failed update and a new avatar, it is
     * modifyType 6 plus both grade and headImageUrl. Integer.valueOf needs the id strings to be
     * decimal integers.
     */
    private void toUpdateInfo() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(nian_id)) {
            map.put("modifyType", 2);
            map.put("grade", Integer.valueOf(nian_id));
        }
        // 0 is the no-region-change sentinel, reset in updateUserInfo.
        if (province_id != 0) {
            map.put("modifyType", 3);
            map.put("provinceId", province_id);
            map.put("cityId", city_id);
            map.put("districtId", district_id);
        }
        if (!TextUtils.isEmpty(shen_id)) {
            map.put("modifyType", 4);
            map.put("role", Integer.valueOf(shen_id));
        }
        if (!TextUtils.isEmpty(school_id)) {
            map.put("modifyType", 5);
            map.put("schoolId", Integer.valueOf(school_id));
        }
        // Avatar is checked last, so modifyType 6 wins whenever an avatar is pending.
        if (!TextUtils.isEmpty(ossPath)) {
            map.put("headImageUrl", ossPath);
            map.put("modifyType", 6);
        }


        mPresenter.updateUserInfo(map);


    }

    @Override
    public void updateUserInfo(BaseModel body) {
        if (body.getStatus() == 1) {
            // Clearing after success makes the next toUpdateInfo send only the new change; after a
            // failure the values stay and are sent again.
            nian_id = "";
            shen_id = "";
            school_id = "";
            ossPath = "";
            // city_id and district_id are kept but ignored while province_id is 0.
            province_id = 0;
            // Sends the action_updata_user broadcast so other screens can reload the user.
            MyBroadcastReceiver.sendActionUpData(activity, "action_updata_user", new Bundle());
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarded before the null-data return, so the QQ listener gets the result whatever the
        // early exit does.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Here data is the result Intent, which shadows the UserBean field.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                mPresenter.getUserInfo();
            } else if (requestCode == ContantParmer.PHOTO_CODE) {
                // Only the first selected item is used.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (ToolUtils.isList(selectList)) {
                    LocalMedia localMedia = selectList.get(0);
                    if (localMedia != null) {
                        GlideUtils.loadImageCircle(activity, ToolUtils.getString(localMedia.getPath()), iv_photo);
                        showLoadFile(true);
                        // The key is the millisecond timestamp plus ".jpg", for example
                        // 1234567890123.jpg.
                        uploadData(System.currentTimeMillis() + ".jpg", localMedia.getPath());
                    }
                }
            }
        }
    }

    private void uploadData(String key, String localPath) {
        // The object key is OSSConfig.ossnoteFolder plus the key, inside OSSConfig.bucketName.
        PutObjectSamples asyncPutObjectFromLocalFileSamples = new PutObjectSamples(OSSConfig.getInstance(getApplicationContext()), OSSConfig.bucketName, OSSConfig.ossnoteFolder + key, localPath);
        asyncPutObjectFromLocalFileSamples.asyncPutObjectFromLocalFile(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {

                // Switches to the UI thread because it touches views and ossPath, which
                // toUpdateInfo reads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("111111uploadData", "onSuccess：上传图片成功:" + OSSConfig.OSSPATH + request.getObjectKey());
                        // Stores the object key, not a full URL; the log shows it with the OSSPATH
                        // prefix.
                        ossPath = request.getObjectKey();
                        // The loading view is hidden here only when the key is non-empty.
                        if (!TextUtils.isEmpty(ossPath)) {
                            showLoadFile(false);
                            toUpdateInfo();

                        }

                    }
                });


            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                final String showinfo = "上传图片失败";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading view is hidden and a toast shown before the client or
                        // service error is logged.
                        showLoadFile(false);
                        ToastUtils.showLong(activity, showinfo);

                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The receiver exists only after a third-app login tap, hence the null check.
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }
        super.onDestroy();
    }


    /**
     * Handles the QQ auth result: it stores the token on App.mTencent, then fetches the QQ profile
     * for the nickname before binding.
     */
    class QQBaseUiListener implements IUiListener {
        public static final String TAG = "QQBaseUiListener--";

        @Override
        public void onComplete(Object response) {
            //授权成功时
            Log.i(TAG, "response:" + response);
            Log.i(TAG, "授权成功");
            JSONObject authJson = (JSONObject) response;
            try {
                // Missing openid, access_token or expires_in throws JSONException, which is only
                // printed, so no bind happens.
                qqOpenID = authJson.getString("openid");
                String accessToken = authJson.getString("access_token");
                String expires = authJson.getString("expires_in");
                App.mTencent.setOpenId(qqOpenID);
                // Setting them on the shared App.mTencent lets the UserInfo request below run with
                // this token.
                App.mTencent.setAccessToken(accessToken, expires);
                QQToken qqToken = App.mTencent.getQQToken();
                mUserInfo = new UserInfo(App.mContext, qqToken);
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        Log.i(TAG, "登录成功" + response.toString());
                        Gson gson = new Gson();
                        // The response is turned back into a string and parsed with Gson to read
                        // the nickname.
                        QQUserInfo qqUserInfo = gson.fromJson(String.valueOf((JSONObject) response), QQUserInfo.class);
                        // Uses type as it is when this callback runs.
                        mPresenter.bindThirdAccount(qqOpenID, qqUserInfo.getNickname(), type);
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e(TAG, "登录失败" + uiError.toString());
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "登录取消");

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }


        /**
         * Profile request created in onComplete.
         */
        private UserInfo mUserInfo;
    }
}
