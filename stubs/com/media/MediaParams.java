// Stand-in for the Koo live-classroom SDK's MediaParams (one pushed or pulled stream); not served.
// Written from its callers in com/media and org/libsdl.
package com.media;

public class MediaParams {
    public String streamId;
    public String name;
    public String key;
    public String mode;
    public String pushUrl;
    public String pullUrl;
    public String url;
    public String mediaId;
    public String mediaIndex;
    public String channel;
    public int type;
    public int width;
    public int height;
    public int extra;
    public int playMode;
    public int maxIndex;
    public int zoomMode;
    public int startTime;
    public boolean needPlayer;
    public boolean audioOnly;
    public boolean started;
    public VideoPlayer player;
    public Integer decodeId;
    public Integer decodeIdAlt;
}
