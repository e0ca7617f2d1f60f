/*
 * Queues downloads by resource id and hands them to an IntentService, whose worker thread handles
 * one intent at a time, so files download one after another in arrival order. An id joins allTask
 * before its intent is sent. It leaves allTask again in the finally block of download, whatever
 * the outcome. Only a saved file is broadcast as a success.
 */
package com.study.talkcompute.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.study.talkcompute.receiver.MyBroadcastReceiver;
import com.study.talkcompute.utils.ContantParmer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Downloads lecture files one after another in the background, and deletes downloaded ones.
 * allTask holds the downloads queued or running. Progress goes to LoadFileModel.ProgressHelper;
 * a finished download is broadcast as action_download_resources_success (bundle: "data" the
 * ResourceBean, "resourcesId" its id), a deletion as action_del_resources_success ("data" the
 * list of deleted ResourceBeans).
 */
public class DownLoadIntentService extends IntentService {

    private static final String TAG = "DownLoadIntentService";
    private static final String ACTION_DOWN = "com.study.talkcompute.download.action.DOWN";
    private static final String ACTION_DELETE = "com.study.talkcompute.download.action.DELETE";

    /**
     * Touched both by callers of startActionDown and by the worker thread. As a
     * CopyOnWriteArrayList its loops iterate over a snapshot, so removeTask can remove entries
     * while it iterates.
     */
    public static List<ResourceBean> allTask = new CopyOnWriteArrayList<>();

    public DownLoadIntentService() {
        super("DownLoadIntentService");
    }

    /**
     * Queues the resources not queued yet and starts downloading them.
     */
    public static void startActionDown(Context context, List<ResourceBean> list) {
        // Example: the list [id 5, id 7] with 5 already queued gives added [id 7]. Each bean joins
        // allTask before the next one is checked, so a second id 7 in the same list is skipped
        // too.
        ArrayList<ResourceBean> added = new ArrayList<>();
        for (ResourceBean bean : list) {
            if (bean != null && !isQueued(bean.getResourceId())) {
                allTask.add(bean);
                added.add(bean);
            }
        }
        // When nothing is new, no intent is sent and the service is not started.
        if (added.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, DownLoadIntentService.class);
        intent.setAction(ACTION_DOWN);
        intent.putExtra(ContantParmer.DATA, added);
        context.startService(intent);
    }

    /**
     * Deletion is not deduplicated and leaves allTask untouched; a null list throws when it is
     * copied.
     */
    public static void startActionDelete(Context context, List<ResourceBean> list) {
        Intent intent = new Intent(context, DownLoadIntentService.class);
        intent.setAction(ACTION_DELETE);
        intent.putExtra(ContantParmer.DATA, new ArrayList<>(list));
        context.startService(intent);
    }

    private static boolean isQueued(long resourceId) {
        for (ResourceBean bean : allTask) {
            if (bean.getResourceId() == resourceId) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The unchecked cast relies on both start methods putting an ArrayList of ResourceBean
        // under this key.
        List<ResourceBean> list = (List<ResourceBean>) intent.getSerializableExtra(ContantParmer.DATA);
        if (list == null) {
            return;
        }
        if (ACTION_DOWN.equals(intent.getAction())) {
            for (ResourceBean bean : list) {
                download(bean);
            }
        } else if (ACTION_DELETE.equals(intent.getAction())) {
            for (ResourceBean bean : list) {
                FileManager.getInstance().deleteResource(bean.getResourceId());
            }
            // The broadcast lists every requested bean, including ones that had no record on disk.
            Bundle bundle = new Bundle();
            bundle.putSerializable(ContantParmer.DATA, new ArrayList<>(list));
            MyBroadcastReceiver.sendActionUpData(this, MyBroadcastReceiver.ACTION_DEL_RESOURCES_SUCCESS, bundle);
        }
    }

    private void download(final ResourceBean bean) {
        try {
            Response<ResponseBody> response = LoadFileModel.create(new ProgressListener() {
                // Starts at -1 so that the first report, even one at 0%, is forwarded.
                private int lastPercent = -1;

                @Override
                public void onProgress(long aBytesRead, long aContentLength, long aDownloadSpeed, boolean aDone, long aCostTime) {
                    // An unknown or zero length sends no progress and avoids a division by zero.
                    if (aContentLength <= 0) {
                        return;
                    }
                    // One report per percent is enough for a progress bar.
                    int percent = (int) (aBytesRead * 100 / aContentLength);
                    // Example: with a length of 1,000,000, 12,345 bytes read gives 1% and is sent;
                    // 19,999 bytes still gives 1% and is dropped; the done report is always sent.
                    if (percent != lastPercent || aDone) {
                        lastPercent = percent;
                        LoadFileModel.ProgressHelper.sendProgress(new LoadFileModel.ProgressBean(aBytesRead, aContentLength, aDownloadSpeed, aDone, bean.getResourceId()));
                    }
                }
            }).loadPdfFile(bean.getResourceUrl()).execute();
            ResponseBody body = response.body();
            // A non-2xx code or an empty body is logged and skipped; the finally block below still
            // frees the id, and no broadcast goes out.
            if (!response.isSuccessful() || body == null) {
                Log.d(TAG, "download failed: " + response.code() + " " + bean.getResourceUrl());
                return;
            }
            InputStream in = body.byteStream();
            try {
                FileManager.getInstance().saveResource(bean, in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "download failed: " + bean.getResourceUrl(), e);
            return;
        } finally {
            // Runs on every exit, so a failed id can be queued again by a later startActionDown.
            removeTask(bean.getResourceId());
        }
        // Reached only after saveResource has returned, so bean now carries its local path.
        Bundle bundle = new Bundle();
        bundle.putSerializable(ContantParmer.DATA, bean);
        bundle.putLong(ContantParmer.RESOURCESID, bean.getResourceId());
        MyBroadcastReceiver.sendActionUpData(this, MyBroadcastReceiver.ACTION_DOWNLOAD_RESOURCES_SUCCESS, bundle);
    }

    private static void removeTask(long resourceId) {
        for (ResourceBean bean : allTask) {
            if (bean.getResourceId() == resourceId) {
                allTask.remove(bean);
            }
        }
    }
}
