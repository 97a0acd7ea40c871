/*
 * Holds a login or registration record. The login method and success flag are set only by a
 * constructor, defaulting to mobile and true, while the account id has a public setter. legal logs
 * the record and rejects only an empty account id.
 */
package com.galvafen.bq.entity;

import com.galvafen.sdk.common.utils.LogUtils;

public class TrackingUser {

    private String accountId;
    private String loginMethod;
    private boolean success;

    public TrackingUser() {
        setLoginMethod(LoginMethod.Mobile);
        setSuccess(true);
    }

    /**
     * Takes any string as login method, not just the LoginMethod constants, and stores it without
     * checks.
     */
    public TrackingUser(String loginMethod, boolean success) {
        setLoginMethod(loginMethod);
        setSuccess(success);
    }

    private void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    private void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean legal() {
        LogUtils.i("TrackingUser: " + this.toString());

        // A null account id passes because the literal is compared first; an empty one fails.
        if ("".equals(getAccountId())) {
            return false;
        }

        return true;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String toString() {
        String result = "[ ";
        result += "accountId:" + this.getAccountId() + ", ";
        result += "loginMethod:" + this.getLoginMethod() + ", ";
        result += "success:" + this.isSuccess();
        result += " ]";
        return result;
    }

    /**
     * 登录方式
     */
    public interface LoginMethod {
        String QQ = "qq"; //qq登录
        String WeiXin = "weixin"; //微信登录
        String Mobile = "mobile"; //手机号登录
    }

}
