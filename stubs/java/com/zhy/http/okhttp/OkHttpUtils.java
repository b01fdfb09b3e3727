// Stand-in for the OkHttpUtils library (com.zhy:okhttputils), not served by any registry:
// the request builders the app calls, sending for real through okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.RequestBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;
    private static Handler delivery;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /** 回调在主线程执行 */
    public static synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }

    public static RequestBuilder postString() {
        return new RequestBuilder(RequestBuilder.POST_STRING);
    }

    public static RequestBuilder get() {
        return new RequestBuilder(RequestBuilder.GET);
    }

    public static RequestBuilder postFile() {
        return new RequestBuilder(RequestBuilder.POST_FILE);
    }
}
