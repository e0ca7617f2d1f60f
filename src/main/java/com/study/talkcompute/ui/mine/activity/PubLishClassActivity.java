/*
 * Collects the first step of an arithmetic task: title, end date, question count, answer time,
 * description, images, recorded audio and target classes. It saves that step through the
 * presenter, then opens the second step. initView wires the views, asks for OSS settings and loads
 * either an existing task (non-zero ID extra) or the teacher's classes. Pressing next validates
 * the form and uploads local images to OSS at once. save() runs only after every image key is
 * collected, while audio is uploaded as soon as a recording completes. The ID returned by the
 * first save is kept so later saves update that record, and a FINISH result from the second step
 * closes this screen with FINISH as well.
 */
package com.study.talkcompute.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.IDBean;
import com.study.talkcompute.bean.OssBean;
import com.study.talkcompute.bean.RenwuViewBean;
import com.study.talkcompute.bean.TaskFistBean;
import com.study.talkcompute.bean.TeacherManagerBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.dialog.ImageSelsctAdapter;
import com.study.talkcompute.ui.mine.adapter.PublistClassAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.EditUtils;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PhotoUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.MyLinearLayout;
import com.study.talkcompute.view.RecordVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the listener for the two title-mode checkboxes, which together behave as a pair
 * where exactly one is checked.
 */
@SuppressLint("SetTextI18n")
public class PubLishClassActivity extends BaseMVPActivity implements CompoundButton.OnCheckedChangeListener {
    private RecordVideoView rvv_record;
    private RecyclerView rv_image;
    private MyLinearLayout ml_lay;
    private PublistClassAdapter publistClassAdapter;
    private ImageSelsctAdapter imageSelsctAdapter;
    private RecyclerView rv_renwu;
    /*自动生成标题*/
    private CheckBox cb_zdsc;
    /*自定义*/
    private CheckBox cb_zdy;
    //题目标题
    private EditText ed_title;
    private TextView tv_time;
    private EditText ed_content;
    private TextView tv_tinum;
    private EditText ed_timeNum;
    private LinearLayout ll_renwu;
    private TextView tv_next;
    private ScrollView sv_scroll;
    private UserBean userBean;
    private ImageView iv_tinum;
    private ImageView iv_time;
    /**
     * Image object keys sent as imgList: keys of images that already carry an http path plus keys
     * reported by finished uploads; its size is compared with the adapter's image count to decide
     * when to save.
     */
    private List<String> ossPathList = new ArrayList<>();
    /**
     * Audio object key; it stays empty until a task is loaded or a recording is uploaded, and
     * while empty no audioUrl is sent.
     */
    private String ossVideo = "";
    /**
     * ID returned by the last successful first-step save; once non-zero it overrides id in save(),
     * so a repeated next updates that record instead of creating another.
     */
    private long taskFirsSaveId;
    /**
     * ID of the task being edited; 0 means a new task.
     */
    private long id;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishclass;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to 0, which selects the new-task path further down.
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        findTopBar();

        sv_scroll = findViewById(R.id.sv_scroll);
        cb_zdy = findViewById(R.id.cb_zdy);
        cb_zdsc = findViewById(R.id.cb_zdsc);
        ed_title = findViewById(R.id.ed_title);
        tv_time = findViewById(R.id.tv_time);
        ml_lay = findViewById(R.id.ml_lay);
        ed_content = findViewById(R.id.ed_content);
        tv_tinum = findViewById(R.id.tv_tinum);
        ed_timeNum = findViewById(R.id.ed_timeNum);
        ll_renwu = findViewById(R.id.ll_renwu);
        tv_next = findViewById(R.id.tv_next);
        iv_tinum = findViewById(R.id.iv_tinum);
        iv_time = findViewById(R.id.iv_time);
        rvv_record = findViewById(R.id.rvv_record);

        // Each finished recording is uploaded at once as type 2 under a millisecond-timestamp name
        // ending in .mp3; its key lands in ossVideo, never in ossPathList.
        rvv_record.setActivity(activity, "", new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String path) {
                uploadData(2, System.currentTimeMillis() + ".mp3", path);
            }
        });

        rv_image = findViewById(R.id.rv_image);
        // Five-column image grid with vertical scrolling turned off, so the grid lays out fully
        // inside the outer ScrollView rather than scrolling by itself.
        rv_image.setLayoutManager(new GridLayoutManager(activity, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The listener field is set by its initializer when the activity is constructed, so it is
        // already non-null when initView passes it here.
        imageSelsctAdapter = new ImageSelsctAdapter(activity, ContantParmer.MAX_IMAGE_NUM, listener);
        rv_image.setAdapter(imageSelsctAdapter);

        rv_renwu = findViewById(R.id.rv_renwu);
        rv_renwu.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        publistClassAdapter = new PublistClassAdapter(activity, new OnAdapterClickListenerImpl());
        rv_renwu.setAdapter(publistClassAdapter);

        userBean = Contexts.getmUserBean();
        if (userBean != null) {
            // Default title: grade text for the user's grade, with a grade of 0 treated as 1, then
            // 口算 and today's date; onCheckedChanged rebuilds the same text when auto mode is
            // checked again.
            ed_title.setText(ToolUtils.getNianText(ToolUtils.getIntValue(userBean.getGrade()) == 0 ? 1 : ToolUtils.getIntValue(userBean.getGrade())) + "口算" + TimeUtil.getTime("yyyy-MM-dd"));
        }else {
            ed_title.setText("一年级口算任务" + TimeUtil.getTime("yyyy-MM-dd"));
        }

        cb_zdy.setOnCheckedChangeListener(this);
        cb_zdsc.setOnCheckedChangeListener(this);
        tv_time.setOnClickListener(this);
        tv_tinum.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.ll_count).setOnClickListener(this);
        iv_tinum.setOnClickListener(this);
        iv_time.setOnClickListener(this);
        ml_lay.setParentScrollview(sv_scroll);
        ml_lay.setEditeText(ed_content);
        EditUtils.showEditNoEmoji(ed_title);
        EditUtils.showEditNoEmoji(ed_content);
        EditUtils.showEditNoEmoji(ed_timeNum);

        // Starts in auto-title mode with the custom box off and the title not editable.
        cb_zdy.setChecked(false);
        ed_title.setEnabled(false);

        // The reply is stored through Contexts.setOssBean in getOssBean.
        mPresenter.getOssBean("4");
        // An edit loads the saved first step; a new task loads the teacher's classes and picks the
        // defaults in getTeacherManager.
        if (id != 0) {
            setTopTitle("修改任务");
            mPresenter.getTaskFirstStep(id);
        } else {
            setTopTitle("发布新任务");
            mPresenter.getTeacherManager(false);
        }
    }


    @Override
    public void getTaskFirstStep(BaseModel<TaskFistBean> body) {
        // Status 1 means success; any other status only shows the server message and leaves the
        // form unchanged.
        if (body.getStatus() == 1) {
            TaskFistBean fistBean = body.getData();
            if (fistBean != null) {
                ed_title.setText(ToolUtils.getString(fistBean.getTitle()));
                tv_time.setText(ToolUtils.getString(fistBean.getEndDate()));
                ed_content.setText(ToolUtils.getString(fistBean.getDescription()));
                // Loaded images whose paths contain http are later kept as existing keys by
                // getImagesToUpload instead of being uploaded again.
                imageSelsctAdapter.setData(ToolUtils.getDataList(fistBean.getImgList()));
                tv_tinum.setText(fistBean.getQuestionNum() + "");
                if (fistBean.getAnswerTime() != 0) {
                    // Answer time is stored in seconds and shown in minutes, e.g. 300 shows 5; a
                    // stored 0 leaves the field empty, so save() then sends no answerTime.
                    ed_timeNum.setText(fistBean.getAnswerTime() / 60 + "");
                }
                publistClassAdapter.setData(getDataChangeList(fistBean.getClassList(), fistBean.getClassIds()));
                // The recorder gets the full path for playback, while ossVideo keeps the split
                // key, so saving again without recording still sends the existing audioUrl.
                rvv_record.setVideoPath(ToolUtils.getString(fistBean.getAudioPath()));
                ossVideo = ToolUtils.getSplitPath(fistBean.getAudioPath());
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    /**
     * Turns the task's class list into adapter rows, marking a row selected when its ID is in
     * classIds. If either list is empty the result is empty, and null entries are skipped.
     */
    private List<TeacherManagerBean> getDataChangeList(List<TaskFistBean.ClassListBean> classLists, List<Long> classIds) {
        List<TeacherManagerBean> resList = new ArrayList<>();
        if (ToolUtils.isList(classLists) && ToolUtils.isList(classIds)) {
            for (int x = 0; x < classLists.size(); x++) {
                TaskFistBean.ClassListBean classListBean = classLists.get(x);
                TeacherManagerBean dataBean = new TeacherManagerBean();
                if (classListBean != null) {
                    dataBean.setId(classListBean.getId());
                    dataBean.setGrade(ToolUtils.getIntValue(classListBean.getGrade()));
                    dataBean.setClassNum(ToolUtils.getIntValue(classListBean.getClassNum()));
                    dataBean.setSelect(classIds.contains(classListBean.getId()));
                    resList.add(dataBean);
                }
            }
        }
        return resList;
    }

    @Override
    public void getOssBean(BaseModel<OssBean> body) {
        Contexts.setOssBean(body);
    }

    @Override
    public void getTeacherManager(BaseModel<List<TeacherManagerBean>> body) {
        // With exactly one class, that class is selected and the target-class section is hidden.
        // Otherwise every class starts selected, and the teacher can deselect some.
        if (body.getStatus() == 1) {
            List<TeacherManagerBean> classList = body.getData();
            //如果只有一个班级就直接选中，隐藏发布对象
            if (classList.size() == 1) {
                TeacherManagerBean teacherManagerBean = classList.get(0);
                teacherManagerBean.setSelect(true);
                publistClassAdapter.setData(classList);
                ll_renwu.setVisibility(View.GONE);
            } else {
                for (int x = 0; x < classList.size(); x++) {
                    classList.get(x).setSelect(true);
                }
                publistClassAdapter.setData(classList);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Add-cell handler for the image grid: it refuses at the limit, then asks for photo permission
     * and offers gallery or camera. The count passed is the number of free slots, e.g. 2 images
     * already chosen leaves 3.
     */
    private OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onAddItemListener(int position) {
            if (imageSelsctAdapter.getData().size() == ContantParmer.MAX_IMAGE_NUM) {
                ToastUtils.showShort(activity, "图片最多选择5张");
                return;
            }
            PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermission() {
                @Override
                public void success(int code) {
                    PopUtils.newIntence().showPhotoSelect(activity, new OnSelectListenerImpl<CommonType>() {
                        @Override
                        public void onConfig(CommonType type) {
                            // Id "1" opens the gallery; any other choice opens the camera. Both
                            // return on request code PHOTO_CODE, handled in onActivityResult.
                            if (type.getId().equals("1")) {
                                PhotoUtils.openPhoto(activity, ContantParmer.MAX_IMAGE_NUM - imageSelsctAdapter.getData().size(), ContantParmer.PHOTO_CODE, null);
                            } else {
                                PhotoUtils.openCamera(activity, ContantParmer.MAX_IMAGE_NUM - imageSelsctAdapter.getData().size(), ContantParmer.PHOTO_CODE);
                            }
                        }
                    });
                }
            });
        }
    };

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            // All three date views open the same picker; the chosen date is stored as yyyy-MM-dd,
            // and save() appends 23:59:59 to mark the end of that day.
            case R.id.ll_date:
            case R.id.iv_time:
            case R.id.tv_time:
                //显示时间选择框
                PopUtils.newIntence().showPickTime(activity, new boolean[]{true, true, true, false, false, false}, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String date) {
                        tv_time.setText(TimeUtil.getTime(date, "yyyy-MM-dd"));
                    }
                });
                break;
            case R.id.ll_count:
            case R.id.iv_tinum:
            case R.id.tv_tinum:
                // The chosen name is kept as text; save() sends it as questionNum, and
                // getTaskFirstSave parses it for the NUM extra.
                PopUtils.newIntence().showNianjiDialog(activity, "题目数量", ToolUtils.getTiNumList(), new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        tv_tinum.setText(commonType.getName());
                    }
                });
                break;
            case R.id.tv_next:
                next();
                break;
        }
    }


    /****************************
     * 下一步先上传本地图片到云上，再保存。
     ********************************/
    private void next() {
        //判断数据
        String title = ed_title.getText().toString();
        // Checks run in order (title, end date, question count, classes); the first failure shows
        // a toast and stops before any upload.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(activity, "请输入任务标题");
            return;
        }

        String endData = tv_time.getText().toString();
        if (TextUtils.isEmpty(endData)) {
            ToastUtils.showShort(activity, "请选择截止时间");
            return;
        }

        String conut = tv_tinum.getText().toString();
        if (TextUtils.isEmpty(conut)) {
            ToastUtils.showShort(activity, "请选择题目数量");
            return;
        }

        // IDs of the classes currently selected in the adapter.
        List<Long> classIds = publistClassAdapter.getClsddIDs();
        if (!ToolUtils.isList(classIds)) {
            ToastUtils.showShort(activity, "请选择发布对象");
            return;
        }
        List<LocalMedia> localMen = imageSelsctAdapter.getData();
        if (ToolUtils.isList(localMen)) {
            // The list is cleared before getImagesToUpload() refills it, so repeated taps on next do not
            // pile up keys from earlier attempts.
            ossPathList.clear();
            // As a side effect, this puts the keys of images with http paths into ossPathList; if
            // every image has such a path nothing is uploaded and save() runs at once.
            List<LocalMedia> uploadLocal = getImagesToUpload();
            if (uploadLocal.size() > 0) {
                // The loader is hidden either by the upload callback that completes the set or by
                // any failure callback.
                showLoadFile(true);
                for (int x = 0; x < uploadLocal.size(); x++) {
                    // Names join a millisecond timestamp with a random number, so uploads started
                    // in the same millisecond still get different keys.
                    uploadData(1, System.currentTimeMillis() + "_" + ToolUtils.getRandomInt() + "_.jpg", uploadLocal.get(x).getPath());
                }
            } else {
                save();
            }
        } else {
            save();
        }
    }

    /**
     * 判断真实添加的路径
     *
     * @return
     */
    private List<LocalMedia> getImagesToUpload() {
        // A path counts as already uploaded if it contains http anywhere; all other entries are
        // returned for upload, in grid order.
        List<LocalMedia> uploadLocal = imageSelsctAdapter.getData();
        List<LocalMedia> toUpload = new ArrayList<>();
        if (ToolUtils.isList(uploadLocal)) {
            for (int x = 0; x < uploadLocal.size(); x++) {
                String path = uploadLocal.get(x).getPath();
                if (path.contains("http")) {
                    ossPathList.add(ToolUtils.getSplitPath(path));
                } else {
                    toUpload.add(uploadLocal.get(x));
                }
            }
        }
        return toUpload;
    }

    /**
     * 上传数据和音频
     */
    private void uploadData(int type, final String ossPath, String path) {
        // type 1 marks an image and type 2 audio; the object key is ossnoteFolder plus the
        // generated name, stored in OSSConfig.bucketName.
        PutObjectSamples objectSamples = new PutObjectSamples(OSSConfig.getInstance(getApplicationContext()), OSSConfig.bucketName, OSSConfig.ossnoteFolder + ossPath, path);
        objectSamples.asyncPutObjectFromLocalFile(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // The OSS callback runs off the main thread; switching to the UI thread keeps the
                // view updates there and makes additions to ossPathList from concurrent uploads
                // happen one at a time.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("111111uploadData", "onSuccess：" + "上传图片成功:" + OSSConfig.OSSPATH + request.getObjectKey());
                        if (type == 2) {
                            ossVideo = request.getObjectKey();
                        } else {
                            ossPathList.add(request.getObjectKey());
                            // Uploads run concurrently and finish in any order, so save() fires
                            // only once the count of keys collected equals the count of images
                            // shown. ossPathList already holds the keys of images that carry an
                            // http path (added in getImagesToUpload), so with 5 images, 2 remote and 3
                            // local, save() runs after the third upload callback brings the list
                            // to 5. If any upload fails, the count never reaches the total and
                            // save() is not called from here.
                            if (ossPathList.size() == imageSelsctAdapter.getData().size()) {
                                showLoadFile(false);
                                save();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadFile(false);
                        ToastUtils.showLong(activity, "上传图片失败");
                    }
                });
            }
        });
    }


    private void save() {
        Map<String, Object> map = new ArrayMap<>();
        // The edited task's ID goes in first, and the ID returned by a previous save replaces it
        // when present.
        if (id != 0) {
            map.put("id", id);
        }
        if (taskFirsSaveId != 0) {
            map.put("id", taskFirsSaveId);
        }
        map.put("title", ed_title.getText().toString());
        // Only a date is picked, so the deadline is set to the last second of that day, e.g. a
        // chosen date becomes that date plus 23:59:59.
        map.put("endDate", tv_time.getText().toString() + " 23:59:59");
        if (!TextUtils.isEmpty(ed_content.getText().toString())) {
            map.put("description", ed_content.getText().toString());
        }
        // imgList and audioUrl are sent only when there is something to send.
        if (ToolUtils.isList(ossPathList)) {
            map.put("imgList", ossPathList);
        }
        if (!TextUtils.isEmpty(ossVideo)) {
            map.put("audioUrl", ossVideo);
        }
        map.put("classIds", publistClassAdapter.getClsddIDs());
        map.put("questionNum", tv_tinum.getText().toString());
        if (!TextUtils.isEmpty(ed_timeNum.getText().toString())) {
            // Minutes typed by the teacher are sent as seconds, e.g. 5 becomes 300.
            map.put("answerTime", ToolUtils.getIntValue(ed_timeNum.getText().toString()) * 60);
        }
        // The recorder time is in milliseconds and is sent in whole seconds, e.g. 12500 becomes
        // 12; an edited task keeps its saved duration unless the audio is recorded again.
        if (rvv_record.getCurrentrecordTime() > 0) {
            map.put("audioDuration", rvv_record.getCurrentrecordTime() / 1000);
        }
        // The reply arrives in getTaskFirstSave.
        mPresenter.getTaskFirstSave(map);
    }


    /**
     * Builds the preview bean for the second step from the current form, using local image and
     * recording paths rather than OSS keys. The publisher name is the real name when set,
     * otherwise the nickname.
     */
    private RenwuViewBean getRenwuBean() {
        RenwuViewBean mRenwuViewBean = new RenwuViewBean();
        mRenwuViewBean.setType(1);
        mRenwuViewBean.setTitle(ed_title.getText().toString());
        mRenwuViewBean.setEndDate(tv_time.getText().toString() + " 23:59:59");
        mRenwuViewBean.setImgList(ToolUtils.getImgList(imageSelsctAdapter.getData()));
        mRenwuViewBean.setVideoPath(rvv_record.getRecordPath());
        // Milliseconds to whole seconds; if nothing was recorded in this session, the recorder
        // time is passed on unchecked, whereas save() sends audioDuration only when it is
        // positive.
        mRenwuViewBean.setAudioDuration(rvv_record.getCurrentrecordTime() / 1000);
        mRenwuViewBean.setQuestionNum(tv_tinum.getText().toString());
        if (!TextUtils.isEmpty(ed_timeNum.getText().toString())) {
            mRenwuViewBean.setAnswerTime(ToolUtils.getIntValue(ed_timeNum.getText().toString()) * 60);
        }
        mRenwuViewBean.setDescription(ed_content.getText().toString());
        UserBean mUserBean = Contexts.getmUserBean();
        if (mUserBean != null) {
            if (!TextUtils.isEmpty(mUserBean.getRealName())) {
                mRenwuViewBean.setPublisName(mUserBean.getRealName());
            } else {
                mRenwuViewBean.setPublisName(mUserBean.getNickname());
            }
        }
        return mRenwuViewBean;
    }


    @Override
    public void getTaskFirstSave(BaseModel<IDBean> body) {
        if (body.getStatus() == 1) {
            IDBean id = body.getData();
            if (id != null) {
                // Kept so a later save() updates this record instead of creating a new one.
                taskFirsSaveId = id.getId();
                // The local id shadows the field, so this.id passes the edited task's ID as taskId
                // and id.getId() passes the saved record's ID; request code 1 is checked in
                // onActivityResult.
                startActivityForResult(new Intent(activity, PubLishClassTwoActivity.class)
                        .putExtra(ContantParmer.DATA_BEAN, getRenwuBean())
                        .putExtra(ContantParmer.NUM, ToolUtils.getIntValue(tv_tinum.getText().toString()))
                        .putExtra("taskId", this.id)
                        .putExtra(ContantParmer.ID, id.getId()), 1);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Calling setChecked here fires this method again. Checking cb_zdy unchecks cb_zdsc, whose
        // false branch sees cb_zdy already checked and does nothing. Unchecking the only checked
        // box re-checks it, so one mode always stays on.
        switch (buttonView.getId()) {
            case R.id.cb_zdy:
                if (isChecked) {
                    cb_zdy.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
                    cb_zdsc.setTextColor(ToolUtils.showColor(activity, R.color.colorcccccc));
                    ed_title.setTextColor(ToolUtils.showColor(activity, R.color.color333333));
                    cb_zdsc.setChecked(false);
                    cb_zdy.setChecked(true);
                    ed_title.setEnabled(true);
                    // Custom mode makes the title editable and puts the cursor after the existing
                    // text.
                    ed_title.setSelection(ed_title.getText().toString().length());
                } else {
                    if (!cb_zdsc.isChecked()) {
                        cb_zdy.setChecked(true);
                    }
                }
                break;
            case R.id.cb_zdsc:
                //自动生成标题
                if (isChecked) {
                    cb_zdsc.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
                    cb_zdy.setTextColor(ToolUtils.showColor(activity, R.color.colorcccccc));
                    ed_title.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
                    cb_zdy.setChecked(false);
                    // Auto mode locks the title and overwrites any edited text with the generated
                    // one.
                    ed_title.setEnabled(false);
                    if (userBean != null) {
                        ed_title.setText(ToolUtils.getNianText(ToolUtils.getIntValue(userBean.getGrade()) == 0 ? 1 : ToolUtils.getIntValue(userBean.getGrade())) + "口算" + TimeUtil.getTime("yyyy-MM-dd"));
                    }else {
                        ed_title.setText("一年级口算任务" + TimeUtil.getTime("yyyy-MM-dd"));
                    }

                } else {
                    if (!cb_zdy.isChecked()) {
                        cb_zdsc.setChecked(true);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result path used here needs data, so a result without data is ignored, including
        // one carrying code FINISH.
        if (data == null) {
            return;
        }
        /**发布成功*/
        if (requestCode == 1 && resultCode == ContantParmer.FINISH) {
            setResult(ContantParmer.FINISH, new Intent());
            finish();
        }
        // Picker results are added to the images already shown; the picker was opened with only
        // the free slots as its limit.
        if (resultCode == RESULT_OK &&
                requestCode == ContantParmer.PHOTO_CODE) {
            List<LocalMedia> localS = PictureSelector.obtainMultipleResult(data);
            if (ToolUtils.isList(localS)) {
                imageSelsctAdapter.setMoreData(localS);
            }
        }
    }

}
