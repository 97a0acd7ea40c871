package com.galvafen.sdk.entity;

/**
 * The account fields every user model has, filled by fastjson from the token answer.
 */
public class BaseUserModel {

    /**
     * fastjson sets these through the setters, so the property names must match the answer's keys.
     */
    private String openid;
    private String token;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
