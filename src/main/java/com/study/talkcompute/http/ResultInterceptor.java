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
 * arriving as a success with no body: an error that the backend answered in its JSON shape becomes
 * a StatusCodeException with the code and the server's "message" (the screens' onReStatus path,
 * where 401 asks to log in again); an error with no such answer becomes HttpIntefException with
 * the code alone. Successful answers pass through untouched; their "status" is for the screens.
 */
public class ResultInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // isSuccessful means a 2xx code. Every other code ends in one of the two exceptions below.
        if (response.isSuccessful()) {
            return response;
        }
        int code = response.code();
        String message = null;
        ResponseBody body = response.body();
        if (body != null) {
            // string() reads the whole body and closes it, so this response can no longer be
            // returned once it has been read.
            String text = body.string();
            try {
                // Text that is not JSON throws JsonSyntaxException, a RuntimeException, which the
                // catch below absorbs.
                JsonElement json = new JsonParser().parse(text);
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    // A JSON null message is not a primitive, so that case falls to
                    // HttpIntefException. A numeric message is turned into its text.
                    if (object.has("message") && object.get("message").isJsonPrimitive()) {
                        message = object.get("message").getAsString();
                    }
                }
            } catch (RuntimeException e) {
                // Not JSON: not the backend's own answer.
            }
        }
        response.close();
        if (message == null) {
            throw new HttpIntefException(code);
        }
        throw new StatusCodeException(code, message);
    }
}
