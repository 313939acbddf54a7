// Stand-in for ShareSDK's Renren platform (share / social sign-in service, not rebuilt): its name and
// share fields; ShareSDK.getPlatform(context, Renren.NAME) gives the "not available" Platform stand-in.
package cn.sharesdk.renren;

import cn.sharesdk.framework.Platform;

public class Renren {
    public static final String NAME = "Renren";

    public static class ShareParams extends Platform.ShareParams {
        public String text;
        public String comment;
        public String title;
        public String titleUrl;
    }
}
