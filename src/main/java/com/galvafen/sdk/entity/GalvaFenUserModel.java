/*
 * Adds SDK-side user fields to BaseUserModel: the SDK user ID, a long registration time, an int
 * anti-addiction whitelist flag, a free-form extension string and an IP whitelist flag. Each field
 * is a plain value with a getter and a setter and no checks.
 */
package com.galvafen.sdk.entity;

public class GalvaFenUserModel extends BaseUserModel {

    private String sdkUserID;

    private long registerTime;

    /** 是否为防沉迷白名单 */
    private int isFcmWhiteList;
    private String userExt;
    private boolean isWhiteIP;

    /**
     * Returns the raw int; this class does not define which values mean the user is on the list.
     */
    public int getIsFcmWhiteList() {
		return isFcmWhiteList;
	}

	public long getRegisterTime() {
        return registerTime;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUserExt() {
        return userExt;
    }

    public boolean isWhiteIP() {
        return isWhiteIP;
    }

	public void setIsFcmWhiteList(int isFcmWhiteList) {
		this.isFcmWhiteList = isFcmWhiteList;
	}
	
	public void setRegisterTime(long registerTime) {
		this.registerTime = registerTime;
	}

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }

    public void setWhiteIP(boolean isWhiteIP) {
        this.isWhiteIP = isWhiteIP;
    }
}
