// Stand-in for the Koo live-classroom SDK's LocalUserInfo (one user in the room, as the signalling
// server describes it); not served. Written from its callers in com/renlania and com/widget.
package com.renlania.model;

public class LocalUserInfo {
    private String userId;
    private String userDbId;
    private String userName;
    private String nickName;
    private String webId;
    private String headImg;
    private String mediaIndex = "";
    private int userType;
    private int speakStatus;
    private int openCameraStatus;
    private int audioDeviceStatus;
    private int videoDeviceStatus;
    private int offsetX;
    private int offsetY;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUid() { return userId; }
    public String getUserDbId() { return userDbId; }
    public void setUserDbId(String userDbId) { this.userDbId = userDbId; }
    public void setUserDbid(String userDbId) { this.userDbId = userDbId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getName() { return userName; }
    public String getNickName() { return nickName != null ? nickName : userName; }
    public String getWebId() { return webId != null ? webId : userId; }
    public String getHeadImg() { return headImg; }
    public String getMediaIndex() { return mediaIndex; }
    public void setMediaIndex(String mediaIndex) { this.mediaIndex = mediaIndex; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public int getSpeakStatus() { return speakStatus; }
    public void setSpeakStatus(int speakStatus) { this.speakStatus = speakStatus; }
    public int getOpenCameraStatus() { return openCameraStatus; }
    public void setOpenCameraStatus(int openCameraStatus) { this.openCameraStatus = openCameraStatus; }
    public int getAudioDeviceStatus() { return audioDeviceStatus; }
    public void setAudioDeviceStatus(int audioDeviceStatus) { this.audioDeviceStatus = audioDeviceStatus; }
    public int getVideoDeviceStatus() { return videoDeviceStatus; }
    public void setVideoDeviceStatus(int videoDeviceStatus) { this.videoDeviceStatus = videoDeviceStatus; }
    /** Speaking (audio on) as the room reports it. */
    public int getAudioStatus() { return speakStatus; }
    /** Camera shown as the room reports it. */
    public int getVideoStatus() { return openCameraStatus; }
    public int getOffsetX() { return offsetX; }
    public int getOffsetY() { return offsetY; }
}
