// Stand-in for ShareSDK's Platform (share / social sign-in service, not rebuilt): share and showUser
// answer the listener with onError "not available"; nothing is sent.
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    /** Share content; platform classes add their own fields. */
    public static class ShareParams {
        private String imagePath;

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }
    }

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The signed-in account's data; no account ever signs in here, so its fields are empty. */
    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void removeAccount() {
    }

    public void share(ShareParams params) {
        notAvailable(ACTION_SHARE);
    }

    public void showUser(String account) {
        notAvailable(ACTION_USER_INFOR);
    }

    private void notAvailable(int action) {
        if (listener != null) {
            listener.onError(this, action, new UnsupportedOperationException(name + " is not available in this build"));
        }
    }
}
