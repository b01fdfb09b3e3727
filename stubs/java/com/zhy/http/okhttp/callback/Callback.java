// Stand-in for the OkHttpUtils library (com.zhy:okhttputils) Callback: parse on the
// network thread, then onResponse/onError and onAfter on the main thread.
package com.zhy.http.okhttp.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** 子类声明的结果类型,供解析使用 */
    protected Type mType;

    public Callback() {
        Type t = getClass().getGenericSuperclass();
        while (!(t instanceof ParameterizedType)) t = ((Class<?>) t).getGenericSuperclass();
        mType = ((ParameterizedType) t).getActualTypeArguments()[0];
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /** 上传进度 0..1,在主线程回调 */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws IOException;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
