/*
 * Teacher qualification form. On start it asks the presenter for any existing check record, the
 * OSS upload settings and the area tree. The user then picks a region, school, sex and title,
 * enters teaching years and adds up to MAX_IMAGE_NUM certificate photos before submitting. Photos
 * whose path does not start with "http" go to OSS first: each success adds its object key to a
 * shared buffer, and the last success calls commit(). commit() adds the keys of images already on
 * the server and sends one parameter map to the presenter. A checked record in state 0 turns the
 * whole form read-only.
 */
package com.study.talkcompute.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.talkcompute.OSSSImple.OSSConfig;
import com.study.talkcompute.OSSSImple.PutObjectSamples;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.OssBean;
import com.study.talkcompute.bean.SchoolBean;
import com.study.talkcompute.bean.TeacherCheckBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.dialog.ImageSelsctAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PhotoUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师认证
 */
public class TheacherAuthActivity extends BaseMVPActivity {
    private ImageSelsctAdapter                           imageSelsctAdapter;
    private EditText                                     ed_seniority;
    private TextView                                     tv_city, tv_school,
            tv_zhichen, tv_sex, tv_config;
    /**
     * Area and school ids start at 0. A schoolId of 0 means no school is chosen, and config()
     * refuses to submit in that case.
     */
    private long                                         provinceId, cityId, districtId, schoolId;
    /**
     * The name fields are assigned only by the area and school pickers. A record loaded from the
     * server sets the ids and the visible text, but not these names.
     */
    private String                                       sex_id, provinceName, cityName, districtName,
            schoolName;
    /**
     * Holds the server's existing record. When it is non-null and checked, commit() sends its id
     * with the form.
     */
    private TeacherCheckBean                             data;
    private List<AreaBean>                               areaList;
    private List<SchoolBean>                             schoolList;
    /**
     * Upload counters for one submission. totalNum counts the local images sent to OSS, and
     * commit() runs once successNum reaches it.
     */
    private int                                          successNum = 0, totalNum = 0;
    /**
     * Collects object keys, each followed by a comma. config() clears it for every submission and
     * commit() trims the final comma.
     */
    private StringBuffer                                 buffer     = new StringBuffer();
    private RecyclerView                                 rv_img;
    private LinearLayout                                 ll_city, ll_zhichen, ll_sex, ll_school;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theacherauth;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("教师资格认证");
        rv_img = findViewById(R.id.rv_img);
        tv_school = findViewById(R.id.tv_school);
        ed_seniority = findViewById(R.id.ed_seniority);
        // Five columns fit the five-image limit that the toast below states.
        rv_img.setLayoutManager(new GridLayoutManager(activity, 5));
        imageSelsctAdapter = new ImageSelsctAdapter(activity, ContantParmer.MAX_IMAGE_NUM, new OnAdapterClickListenerImpl() {
            @Override
            public void onAddItemListener(int pos) {
                // The adapter already holds the maximum, so tapping "add" only shows a toast.
                if (imageSelsctAdapter.getData().size() == ContantParmer.MAX_IMAGE_NUM) {
                    ToastUtils.showShort(activity, "图片最多选择5张");
                    return;
                }
                // While the record is under review (checked, state 0), no new photos can be added.
                if (data != null && data.isIsChecked() && data.getState() == 0) {
                    //审核中
                    return;
                }
                // The choice between gallery and camera is offered only after the photo permission
                // is granted.
                PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermission() {
                    @Override
                    public void success(int code) {
                        PopUtils.newIntence().showPhotoSelect(activity, new OnSelectListenerImpl<CommonType>() {
                            @Override
                            public void onConfig(CommonType commonType) {
                                // An id of "1" opens the gallery and any other id opens the
                                // camera. Both paths use PHOTO_CODE, so results go to the same
                                // handler.
                                if (commonType.getId().equals("1")) {
                                    // Only the remaining slots are offered, so with 2 images held
                                    // and a maximum of 5 the picker allows 3 more. Request code
                                    // PHOTO_CODE must match the one in onActivityResult.
                                    PhotoUtils.openPhoto(activity, ContantParmer.MAX_IMAGE_NUM - imageSelsctAdapter.getData().size(), ContantParmer.PHOTO_CODE, null);
                                } else {
                                    PhotoUtils.openCamera(activity, ContantParmer.MAX_IMAGE_NUM - imageSelsctAdapter.getData().size(), ContantParmer.PHOTO_CODE);
                                }
                            }
                        });
                    }
                });

            }

            @Override
            public void onChoseListener(int pos) {
                //图片预览
                PictureSelector.create(activity).externalPicturePreview(pos, imageSelsctAdapter.getData());
            }


        });
        rv_img.setAdapter(imageSelsctAdapter);
        ll_city = findViewById(R.id.ll_city);
        tv_city = findViewById(R.id.tv_city);
        ll_zhichen = findViewById(R.id.ll_zhichen);
        tv_zhichen = findViewById(R.id.tv_zhichen);
        ll_sex = findViewById(R.id.ll_sex);
        tv_sex = findViewById(R.id.tv_sex);
        tv_config = findViewById(R.id.tv_config);
        ll_school = findViewById(R.id.ll_school);
        ll_city.setOnClickListener(this);
        ll_zhichen.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_school.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // These three requests run independently, and each result arrives in its own callback
        // below, in whatever order.
        mPresenter.getTeacherCheck();
        mPresenter.getOssBean("3");
        mPresenter.getProvinceCityDistrict();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void getTeacherCheck(BaseModel<TeacherCheckBean> body) {
        // A status of 1 means success; any other status only shows the server's message.
        if (body.getStatus() == 1) {
            data = body.getData();
            // Only a checked record fills the form. State 0 also locks every field and hides the
            // submit button, while any other state leaves the form editable so it can be
            // resubmitted.
            if (data.isIsChecked()) {
                switch (data.getState()) {
                    case 0://审核中
                        ToolUtils.setNoFocusable(ed_seniority);
                        ToolUtils.setNoClickable(ll_city, ll_school, ll_zhichen, ll_sex, tv_config);
                        tv_config.setVisibility(View.GONE);
                        imageSelsctAdapter.setNoDelClick();
                        imageSelsctAdapter.setShowDel(false);
                        ToastUtils.showLong(activity, "正在审核中");
                        break;
                    default:
                        break;
                }
                // The text is province, city and district names joined with no separator. config()
                // only checks that this text is not empty.
                tv_city.setText(ToolUtils.getString(data.getProvinceName() + data.getCityName() + data.getDistrictName()));
                provinceId = data.getProvinceId();
                cityId = data.getCityId();
                districtId = data.getDistrictId();
                schoolId = data.getSchoolId();
                tv_sex.setText(data.getSex() == 1 ? "男" : "女");
                tv_school.setText(ToolUtils.getString(data.getSchoolName()));
                tv_zhichen.setText(ToolUtils.getString(data.getTitle()));
                // Appending "" turns the numeric seniority into text for the edit field.
                ed_seniority.setText(data.getSeniority() + "");
                // Stored as the text form of the number, the same form as the ids the sex picker
                // returns.
                sex_id = data.getSex() + "";
                List<LocalMedia> list = new ArrayList<>();
                List<String> paths = data.getQualityPicturesUrl();
                if (ToolUtils.isList(paths)) {
                    for (int i = 0; i < paths.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        String url = paths.get(i);
                        localMedia.setPath(url);
                        // Element 0 is the URL without its query string.
                        String[] urlParts = url.split("\\?");
                        // The object key is the URL's path after its host.
                        String[] keyParts = urlParts[0].split("^[^:]+://[^/]+/");
                        localMedia.setUploadingStr(keyParts[1]);
                        list.add(localMedia);
                    }
                }
                // Replaces whatever the adapter held with the server's images.
                imageSelsctAdapter.setData(list);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getOssBean(BaseModel<OssBean> body) {
        // The result is stored in Contexts whatever its status.
        Contexts.setOssBean(body);
    }

    @Override
    public void getProvinceCityDistrict(BaseModel<List<AreaBean>> body) {
        if (body.getStatus() == 1) {
            areaList = body.getData();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_city://选择地区
                // If the area tree has not loaded yet, this tap only requests it again, and the
                // user has to tap once more.
                if (!ToolUtils.isList(areaList)) {
                    mPresenter.getProvinceCityDistrict();
                    return;
                }
                PopUtils.newIntence().showAreaDialog(activity, areaList, new OnSelectListenerImpl<List<AreaBean>>() {
                    @Override
                    public void onConfig(List<AreaBean> areaBeans) {
                        // The text and ids are only updated when all three levels (province, city,
                        // district) are picked; the school is cleared and that district's schools
                        // are fetched.
                        if (areaBeans.size() >= 3) {
                            // Any earlier school belonged to the old district, so it is cleared.
                            // This also blocks submission until a new school is picked.
                            tv_city.setText(ToolUtils.getAreaText(areaBeans));
                            tv_school.setText("");
                            schoolId = 0;
                            provinceId = areaBeans.get(0).getId();
                            provinceName = areaBeans.get(0).getName();
                            cityId = areaBeans.get(1).getId();
                            cityName = areaBeans.get(1).getName();
                            districtId = areaBeans.get(2).getId();
                            districtName = areaBeans.get(2).getName();
                            //查询学校
                            mPresenter.getByDistrict(districtId);
                        }
                    }
                });
                break;
            case R.id.ll_school://选择学校
                // The school list depends on a district, so a region must be shown first.
                if (TextUtils.isEmpty(tv_city.getText().toString())) {
                    ToastUtils.showShort(this, "请先选择地区");
                    return;
                }
                // If no schools are cached, they are fetched. getByDistrict() then opens the
                // picker itself when they arrive.
                if (!ToolUtils.isList(schoolList)) {
                    mPresenter.getByDistrict(districtId);
                    return;
                }
                PopUtils.newIntence().showSchoolDialog(activity, schoolList, new OnSelectListenerImpl<SchoolBean>() {
                    @Override
                    public void onConfig(SchoolBean school) {
                        if (school != null) {
                            tv_school.setText(ToolUtils.getString(school.getName()));
                            // The id is narrowed to int and then widened back to long for
                            // schoolId.
                            schoolId = (int) school.getId();
                            schoolName = school.getName();
                        }
                    }
                });
                break;
            case R.id.ll_sex://选择性别
                PopUtils.newIntence().showNianjiDialog(activity, "性别", ToolUtils.getSexList(), new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        tv_sex.setText(ToolUtils.getString(commonType.getName()));
                        // The picker's id becomes sex_id, which config() checks and commit()
                        // sends.
                        sex_id = commonType.getId();
                    }
                });
                break;
            case R.id.ll_zhichen://选择职称
                PopUtils.newIntence().showNianjiDialog(activity, "职称", ToolUtils.getZhichenList(), new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        // Only the label is kept. config() and commit() read the title back from
                        // this TextView.
                        tv_zhichen.setText(ToolUtils.getString(commonType.getName()));
                    }
                });
                break;
            case R.id.tv_config:
                config();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in order, stopping at the first problem with a toast. It then either
     * uploads the local photos or submits directly.
     */
    private void config() {
        String subject = tv_city.getText().toString();//所在城市
        if (TextUtils.isEmpty(subject)) {
            ToastUtils.showShort(activity, "请选择省市区");
            return;
        }
        if (TextUtils.isEmpty(sex_id)) {
            ToastUtils.showShort(activity, "请选择性别");
            return;
        }
        String school = tv_school.getText().toString(); //所在学校
        if (TextUtils.isEmpty(school) || schoolId == 0) {
            ToastUtils.showShort(activity, "请选择学校");
            return;
        }
        String title = tv_zhichen.getText().toString();  //职称
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(activity, "请选择职称");
            return;
        }
        String seniority = ed_seniority.getText().toString();//教龄
        if (TextUtils.isEmpty(seniority)) {
            ToastUtils.showShort(activity, "请输入教龄");
            return;
        }
        // Years are capped at 80, so "80" passes and "81" is refused with a toast.
        if (ToolUtils.getIntValue(seniority) > 80) {
            ToastUtils.showShort(activity, "教龄范围0-80");
            return;
        }
        List<LocalMedia> images = imageSelsctAdapter.getData();//所有图片
        if (!ToolUtils.isList(images)) {
            ToastUtils.showShort(activity, "请上传至少一张资质证件");
            return;
        }
        // 每次提交重新统计，避免上次失败残留的计数和路径
        successNum = 0;
        totalNum = 0;
        buffer.setLength(0);
        // If every image already has an http path, there is nothing to upload, and commit() sends
        // the keys stored at load time.
        if (hasLocalImage()) {
            showLoadFile(true, "资料已上传，请耐心等待审核。");
            // config() runs on the UI thread, and the upload callbacks are posted back to it, so
            // they run only after this loop finishes counting. This means successNum cannot match
            // a partial totalNum. For example, with three local images, commit() fires on the
            // third success.
            for (int i = 0; i < images.size(); i++) {
                LocalMedia localMedia = images.get(i);
                if (localMedia != null) {
                    // Paths starting with "http" are images already on the server. Every other
                    // path is treated as a local file.
                    if (!ToolUtils.getString(localMedia.getPath()).startsWith("http")) {
                        totalNum++;
                        // The file name comes from the current time and the photo's place, so
                        // uploads started in the same millisecond keep their own object keys.
                        uploadData(i, System.currentTimeMillis() + "_" + i + ".jpg", ToolUtils.getString(localMedia.getPath()));
                    }
                }

            }
        } else {
            commit();
        }

    }

    /**
     * Returns true as soon as any non-null image has a path that does not start with "http".
     */
    private boolean hasLocalImage() {
        List<LocalMedia> images = imageSelsctAdapter.getData();//所有图片
        if (ToolUtils.isList(images)) {
            for (int i = 0; i < images.size(); i++) {
                LocalMedia localMedia = images.get(i);
                if (localMedia != null) {
                    if (!ToolUtils.getString(localMedia.getPath()).startsWith("http")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void uploadData(final int index, String fileName, String loadPath) {
        // The OSS object key is ossnoteFolder followed by the generated file name, and the file is
        // read from loadPath.
        PutObjectSamples samples = new PutObjectSamples(OSSConfig.getInstance(getApplicationContext()), OSSConfig.bucketName, OSSConfig.ossnoteFolder + fileName, loadPath);
        // The OSS callbacks arrive off the main thread, so all counter, buffer and UI work is
        // posted back with runOnUiThread.
        samples.asyncPutObjectFromLocalFile(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        successNum++;
                        Log.d("111111uploadData", "onSuccess：上传图片成功");
                        Log.d("okhttp", "onSuccess：上传图片成功" + request.getObjectKey());
                        // The key is taken from the request itself, so the buffer holds exactly
                        // what OSS stored.
                        buffer.append(request.getObjectKey()).append(",");
                        // Only the last successful upload hides the loading view and submits.
                        if (successNum == totalNum) {
                            showLoadFile(false);
                            commit();
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After a failure successNum never reaches totalNum, so commit() is not
                        // called in this round. Submitting again resets the counters and the
                        // buffer.
                        showLoadFile(false);
                        ToastUtils.showLong(activity, "提交资料失败");
                    }
                });
            }
        });
    }

    /**
     * Builds the submission map from the form's current state plus the image keys, then sends it
     * through the presenter.
     */
    private void commit() {
        Map<String, Object> map = new HashMap<>();
        map.put("subject", tv_city.getText().toString());
        map.put("sex", sex_id); //性别
        map.put("title", tv_zhichen.getText().toString());//职称
        map.put("seniority", ed_seniority.getText().toString());//教龄
        map.put("provinceId", provinceId);
        map.put("provinceName", provinceName);
        map.put("cityId", cityId);
        map.put("cityName", cityName);
        map.put("districtId", districtId);
        map.put("districtName", districtName);
        map.put("schoolId", schoolId);
        map.put("schoolName", schoolName);
        // Adds the keys of images that carry an uploadingStr (those loaded from the server) after
        // any keys uploaded in this round.
        List<LocalMedia> images = imageSelsctAdapter.getData();//所有图片
        if (ToolUtils.isList(images)) {
            for (int i = 0; i < images.size(); i++) {
                LocalMedia localMedia = images.get(i);
                String uploadingStr = localMedia.getUploadingStr();
                if (!TextUtils.isEmpty(uploadingStr)) {
                    buffer.append(uploadingStr).append(",");
                }
            }
        }
        String bufferString = buffer.toString();
        if (!TextUtils.isEmpty(bufferString)) {
            // Drops the trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg". With no keys at
            // all, the parameter is left out.
            map.put("qualityPicturesUrl", bufferString.substring(0, bufferString.length() - 1));
        }

        // Sending the existing record's id marks this as a resubmission of that record.
        if (data != null && data.isIsChecked()) {
            map.put("id", data.getId());
        }
        mPresenter.qualityCertification(map);
    }

    @Override
    public void qualityCertification(BaseModel body) {
        // The activity closes only on success, but the server's message is shown either way.
        if (body.getStatus() == 1) {
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    public void getByDistrict(BaseModel<List<SchoolBean>> body) {
        if (body.getStatus() == 1) {
            schoolList = body.getData();
            // The picker opens as soon as schools arrive, including right after a region is
            // chosen.
            PopUtils.newIntence().showSchoolDialog(activity, schoolList, new OnSelectListenerImpl<SchoolBean>() {
                @Override
                public void onConfig(SchoolBean school) {
                    if (school != null) {
                        tv_school.setText(ToolUtils.getString(school.getName()));
                        schoolId = (int) school.getId();
                        schoolName = school.getName();
                    }
                }
            });
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers can return no Intent, and this check skips them.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == ContantParmer.PHOTO_CODE) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (ToolUtils.isList(list)) {
                // New picks are added after the existing images. The picker was already limited to
                // the free slots.
                imageSelsctAdapter.setMoreData(list);
            }
        }
    }
}
