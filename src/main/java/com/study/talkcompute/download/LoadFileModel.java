/*
 * Makes a Retrofit download API whose OkHttp client wraps every response body, so each read from
 * that body reports progress to the given ProgressListener. Progress follows bytes as the caller
 * consumes the body, not as they arrive, and the reported time runs from the first call to
 * source(). ProgressBean and its ProgressHandler carry one progress sample to the main thread.
 * ProgressHelper keeps a single static handler for those samples and drops them while none is set.
 */
package com.study.talkcompute.download;

import android.os.Handler;
import android.os.Looper;

import com.study.talkcompute.http.ComputeApi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import retrofit2.Retrofit;

/**
 * Builds the LoadFileApi that downloads a file by its full address, with a client that reports
 * each read of the answer to a ProgressListener. ProgressHelper passes the progress of the
 * running download on to the screen that listens (MyDownLoadActivity), on the main thread.
 */
public class LoadFileModel {

    /**
     * A new client is built on each call, so each download gets its own listener. Connecting may
     * take up to 20 s, and the 60 s read timeout applies to each socket read rather than to the
     * whole download.
     */
    public static LoadFileApi create(final ProgressListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        // Replacing the body here means whoever reads the response reads through
                        // ProgressResponseBody, which reads the original body underneath.
                        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
                    }
                })
                .build();
        // Every call names its full address, so the base address is never used.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("talkcompute.baseUrl", ComputeApi.BASE_URL))
                .client(client)
                .build()
                .create(LoadFileApi.class);
    }

    /**
     * A response body that counts the bytes read through it.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        /**
         * Created once on the first source() call, so every later call returns the same counting
         * stream and the byte total never restarts.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            // OkHttp gives -1 when the server sends no length, and that -1 is passed on to the
            // listener as the total.
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(count(body.source()));
            }
            return source;
        }

        private Source count(Source source) {
            // Elapsed time is measured from here, the first source() call, not from when the
            // request was sent.
            final long start = System.currentTimeMillis();
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // Example: for a 12192-byte body, reads of 8192, then 4000, then -1 report
                    // totals 8192, 12192 and 12192. The last call has a chunk of 0 and is flagged
                    // done.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    listener.onProgress(totalBytesRead, contentLength(), bytesRead != -1 ? bytesRead : 0,
                            bytesRead == -1, System.currentTimeMillis() - start);
                    return bytesRead;
                }
            };
        }
    }

    /**
     * The progress of one download.
     */
    public static class ProgressBean {
        private long bytesRead;
        private long contentLength;
        private long speed;
        private boolean done;
        private long resourceId;

        public ProgressBean(long bytesRead, long contentLength, long speed, boolean done, long resourceId) {
            this.bytesRead = bytesRead;
            this.contentLength = contentLength;
            this.speed = speed;
            this.done = done;
            this.resourceId = resourceId;
        }

        public long getBytesRead() {
            return bytesRead;
        }

        public long getContentLength() {
            return contentLength;
        }

        public long getSpeed() {
            return speed;
        }

        public boolean isDone() {
            return done;
        }

        public long getResourceId() {
            return resourceId;
        }

        /**
         * Receives download progress on the main thread.
         */
        public abstract static class ProgressHandler {
            /**
             * Bound to the main looper when constructed, so the handler may be created on any
             * thread and onProgress still runs on the main thread.
             */
            private final Handler handler = new Handler(Looper.getMainLooper());

            void sendProgress(final ProgressBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(bean.getBytesRead(), bean.getContentLength(), bean.getSpeed(), bean.isDone(), bean.getResourceId());
                    }
                });
            }

            protected abstract void onProgress(long progress, long total, long speed, boolean done, long resourceId);
        }
    }

    /**
     * Holds the one handler that progress goes to; a screen sets it when it shows.
     */
    public static class ProgressHelper {
        private static ProgressBean.ProgressHandler mProgressHandler;

        /**
         * Replaces any earlier handler; passing null stops delivery.
         */
        public static void setProgressHandler(ProgressBean.ProgressHandler progressHandler) {
            mProgressHandler = progressHandler;
        }

        static void sendProgress(ProgressBean bean) {
            // Read once into a local, so a concurrent setProgressHandler(null) cannot clear it
            // between the check and the call.
            ProgressBean.ProgressHandler handler = mProgressHandler;
            if (handler != null) {
                handler.sendProgress(bean);
            }
        }
    }
}
