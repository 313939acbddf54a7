// Stand-in for ShareSDK's PlatformDb (the signed-in account of a platform; sign-in service not rebuilt):
// no account signs in in this build, so every field is null.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return token;
    }
}
