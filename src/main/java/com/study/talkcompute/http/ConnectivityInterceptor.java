package com.study.talkcompute.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.study.talkcompute.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once with NoConnectivityException when the device has no connected network,
 * so BaseCallBack can tell the user to check the network instead of waiting for a timeout.
 */
public class ConnectivityInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!isOnline()) {
            throw new NoConnectivityException();
        }
        return chain.proceed(chain.request());
    }

    /**
     * Answers true whenever it cannot tell, so only a known lack of network blocks a request.
     */
    private boolean isOnline() {
        Context context = App.mContext;
        if (context == null) {
            // Before the application has started there is nothing to ask; let the request try.
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that counts as offline.
        return info != null && info.isConnected();
    }
}
