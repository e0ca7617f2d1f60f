package com.study.talkcompute.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns an HTTP error answer into an exception, so it reaches BaseCallBack.onFailure instead of
 * arriving as a success with no body: 401 (the session is no longer valid) becomes
 * HttpIntefException, any other error status a StatusCodeException with the server's message
 * (the "message" of its JSON answer, or else the status line's text). Successful answers pass
 * through untouched; their "status" is for the screens to read.
 */
public class ResultInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            return response;
        }
        int code = response.code();
        String message = response.message();
        ResponseBody body = response.body();
        if (body != null) {
            String text = body.string();
            try {
                JsonElement json = new JsonParser().parse(text);
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    if (object.has("message") && object.get("message").isJsonPrimitive()) {
                        message = object.get("message").getAsString();
                    }
                }
            } catch (RuntimeException e) {
                // Not JSON: keep the status line's text.
            }
        }
        response.close();
        if (code == 401) {
            throw new HttpIntefException(code);
        }
        throw new StatusCodeException(code, message);
    }
}
