// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare): collects what to share and
// shares it to the chosen platform, reporting to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private boolean silent;
    private boolean dialogMode;
    private boolean disableSSO;
    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDialogMode() {
        dialogMode = true;
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Shares straight to the set platform with no picker or editing page, and ignores silent,
     * dialogMode and disableSSO. With no platform it reports an error, where ShareSDK's one-key
     * share shows a platform list.
     */
    public void show(Context context) {
        if (platform == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(null, Platform.ACTION_SHARE, new IllegalStateException("no platform"));
                }
            });
            return;
        }
        ShareSDK.getPlatform(context, platform).share(callback, params);
    }
}
