/*
 * A feedback form where the user picks one help tag, describes a problem and attaches images.
 * Submitting checks the text and the image list, then uploads each image to OSS on its own. Each
 * upload's success is handled on the UI thread, where its object key is added to a shared buffer
 * and successNum is counted up against totalNum. When the last upload succeeds, one request is
 * built from the tag, the text and the joined keys and sent to the presenter. A reply with status
 * 1 closes the screen.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.dialog.ImageSelsctAdapter;
import com.study.talkcompute.ui.mine.adapter.TagAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PhotoUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.taglayout.FlowTagLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
    反馈页面
*/
public class HelpAddActivity extends BaseMVPActivity {
    private FlowTagLayout ft_list;
    private TagAdapter tagAdapter;
    private EditText ed_content;
    private RecyclerView rv_img;
    private ImageSelsctAdapter imageSelsctAdapter;
    /**
     * successNum and totalNum are reset at the start of each submit attempt.
     */
    private int successNum=0;
    /**
     * Counts the non-null images whose uploads were started in the current attempt; successNum
     * must reach this value before commit runs.
     */
    private int totalNum=0;
    /**
     * Collects each uploaded object key followed by a comma; commit trims the last comma.
     */
    private StringBuffer buffer=new StringBuffer();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helpadd;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("反馈提交");
        ft_list=findViewById(R.id.ft_list);
        ed_content=findViewById(R.id.ed_content);

        //标签选择
        ft_list.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        // The tags come from ToolUtils.getHelpList, and the single-check mode set above means
        // commit reads exactly one selected tag through getSelectData.
        tagAdapter=new TagAdapter(activity,new OnSelectListenerImpl<>());
        ft_list.setAdapter(tagAdapter);
        tagAdapter.setData(ToolUtils.getHelpList());

        rv_img=findViewById(R.id.rv_img);
        // Image thumbnails are laid out five per row.
        rv_img.setLayoutManager(new GridLayoutManager(activity,5));
        imageSelsctAdapter=new ImageSelsctAdapter(activity, ContantParmer.MAX_IMAGE_NUM, new OnAdapterClickListenerImpl() {
            @Override
            public void onAddItemListener(int pos) {
                // Stops at the add cell when the adapter already holds MAX_IMAGE_NUM images, so
                // the picker is never opened with zero slots left.
                if (imageSelsctAdapter.getData().size()==ContantParmer.MAX_IMAGE_NUM){
                    ToastUtils.showShort(activity,"图片最多选择5张");
                    return;
                }
                // The photo/camera chooser is shown only from the success callback, so it does not
                // open unless the permission request reports success.
                PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermission() {
                    @Override
                    public void success(int code) {
                        PopUtils.newIntence().showPhotoSelect(activity,new OnSelectListenerImpl<CommonType>(){
                            @Override
                            public void onConfig(CommonType commonType) {
                                // An option with id "1" opens the gallery; any other id opens the
                                // camera with the same remaining count.
                                if (commonType.getId().equals("1")){
                                    // Asks only for the remaining slots: with 2 images already
                                    // chosen and a limit of 5, the picker allows 3 more. Request
                                    // code PHOTO_CODE must match the check in onActivityResult.
                                    PhotoUtils.openPhoto(activity,ContantParmer.MAX_IMAGE_NUM-imageSelsctAdapter.getData().size(),ContantParmer.PHOTO_CODE,null);
                                }else {
                                    PhotoUtils.openCamera(activity,ContantParmer.MAX_IMAGE_NUM-imageSelsctAdapter.getData().size(),ContantParmer.PHOTO_CODE);
                                }
                            }
                        });
                    }
                });
            }
        });
        rv_img.setAdapter(imageSelsctAdapter);
        findViewById(R.id.tv_config).setOnClickListener(this);

        // Requests OSS data with the argument "2"; the reply arrives in getOssBean below.
        mPresenter.getOssBean("2");
    }



    @Override
    public void getOssBean(BaseModel body) {
        // Stores the reply in Contexts, where other code can read it.
        Contexts.setOssBean(body);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Every click reaching this method starts a submit; tv_config is the only view this class
        // registers a listener on.
        config();
    }

    /*
    校验输入并上传图片
     */
    private void config() {
        // Empty text stops the submit before any upload starts.
        if (TextUtils.isEmpty(ed_content.getText().toString())){
            ToastUtils.showShort(activity,"请描述您遇到的问题");
            return;
        }
        List<LocalMedia> data = imageSelsctAdapter.getData();
        if (ToolUtils.isList(data)){
            // Each attempt starts from an empty buffer and zeroed counters, so a failed upload or
            // a rejected submission can be tried again.
            buffer.setLength(0);
            successNum=0;
            totalNum=0;
            showLoadFile(true);
            for(int i=0;i<data.size();i++){
                LocalMedia localMedia=data.get(i);
                // Null entries are skipped and not counted, so with three entries of which one is
                // null, totalNum is 2 and two successes trigger commit.
                if (localMedia==null){
                    continue;
                }
                totalNum++;
                // The object name is the current millis and the image's place plus ".jpg", so
                // images started in the same millisecond keep their own keys. The index
                // argument is not used.
                uploadData(i,System.currentTimeMillis()+"_"+i+".jpg",ToolUtils.getString(localMedia.getPath()));
            }
        }else {
            ToastUtils.showShort(activity,"请上传图片");
        }

    }


    private void uploadData(int index, String path, String localpath) {
        // The remote key is ossnoteFolder followed by the generated name, placed in
        // OSSConfig.bucketName and read from the local path.
        PutObjectSamples putObject=new PutObjectSamples(OSSConfig.getInstance(getApplicationContext()), OSSConfig.bucketName, OSSConfig.ossnoteFolder + path, localpath);
        putObject.asyncPutObjectFromLocalFile(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>(){
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                // The result is handled on the UI thread, so the counters, the buffer and the
                // views are only changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        successNum++;
                        Log.d("111111uploadData","onSuccess：上传图片成功");
                        buffer.append(request.getObjectKey()).append(",");
                        // Commit runs once, when the final success arrives; with three images, the
                        // third onSuccess makes successNum 3 equal to totalNum 3. If any upload
                        // fails, the count never reaches the total in that attempt and nothing is
                        // submitted.
                        if (successNum==totalNum){
                            showLoadFile(false);
                            commit();
                        }
                    }
                });

            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each failed image hides the loader and shows its own toast; a later tap
                        // on submit starts over from zero.
                        showLoadFile(false);
                        ToastUtils.showLong(activity,"上传图片失败");
                    }
                });
            }
        });

    }

    private void commit() {
        Map<String,Object> map=new HashMap<>();
        // feedbackType is the id of the tag chosen in the single-check list.
        map.put("feedbackType",tagAdapter.getSelectData().getId());
        map.put("context",ed_content.getText().toString());
        String bufferString = buffer.toString();
        // imageUrl is sent only when at least one key was collected.
        if (!TextUtils.isEmpty(bufferString)){
            // Removes the trailing comma, for example "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
            map.put("imageUrl",bufferString.substring(0,bufferString.length()-1));
        }
        mPresenter.feedbackSubmit(map);
    }

    @Override
    public void feedbackSubmit(BaseModel body) {
        // Status 1 closes the screen; the server message is shown as a toast in both cases.
        if (body.getStatus()==1){
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the picker returns no data, is ignored.
        if (data==null){
            return;
        }
        // Accepts only the picker result for request code PHOTO_CODE, and any new images are
        // appended to those already shown.
        if (resultCode==RESULT_OK&&requestCode==ContantParmer.PHOTO_CODE){
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (ToolUtils.isList(list)){
                // setMoreData adds the new images after the ones already listed.
                imageSelsctAdapter.setMoreData(list);
            }
        }
    }

    @Override
    protected void getData() {

    }
}
