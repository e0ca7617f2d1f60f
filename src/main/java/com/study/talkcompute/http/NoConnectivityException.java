package com.study.talkcompute.http;

import java.io.IOException;

/**异常处理
 * The type No connectivity exception.
 */
public class NoConnectivityException extends IOException {

    /**
     * The message is fixed for every instance. Extending IOException lets an OkHttp interceptor
     * throw it.
     */
    @Override
    public String getMessage() {
        return "No connectivity exception";
    }

}
