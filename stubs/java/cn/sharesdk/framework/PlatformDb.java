// Stand-in for ShareSDK (cn.sharesdk.framework): the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String userName;
    String userIcon;

    public String getUserId() {
        return userId;
    }
}
