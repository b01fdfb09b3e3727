// Stand-in for ShareSDK (cn.sharesdk.framework): a sign-in/sharing platform. Sign-in and
// sharing are outside services, so authorize() signs in an account made from the platform name
// and share() reports success; the listener is called on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return db.userId != null;
    }

    public void authorize() {
        db.userId = name.toLowerCase() + "_uid";
        db.userName = name + "用户";
        db.userIcon = "http://" + name.toLowerCase() + ".example/avatar.png";
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.userId);
        res.put("name", db.userName);
        res.put("profile_image_url", db.userIcon);
        complete(listener, ACTION_AUTHORIZING, res);
    }

    public void removeAccount() {
        db.userId = null;
        db.userName = null;
        db.userIcon = null;
    }

    void complete(final PlatformActionListener l, final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onComplete(Platform.this, action, res);
            }
        });
    }

    /** 分享给平台, 结果交给 l */
    public void share(PlatformActionListener l, HashMap<String, Object> params) {
        complete(l, ACTION_SHARE, params);
    }
}
