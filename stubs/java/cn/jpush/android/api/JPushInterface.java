// Stand-in for the JPush SDK (cn.jpush.android.api): the push service is outside this machine,
// so alias and tags are kept here and reported as set (code 0) to the callback on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static String sAlias;
    private static Set<String> sTags = new HashSet<>();
    private static boolean sResumed;

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        sAlias = alias;
        sTags = tags == null ? new HashSet<String>() : new HashSet<>(tags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.gotResult(0, alias, tags);
            }
        });
    }

    /** 统计页面可见状态 */
    public static void onResume(Context context) {
        sResumed = true;
    }

    public static void onPause(Context context) {
        sResumed = false;
    }
}
