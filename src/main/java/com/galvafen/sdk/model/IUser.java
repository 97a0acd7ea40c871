package com.galvafen.sdk.model;

import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.bean.UserExtraData;

@Deprecated
public interface IUser extends IBaseModel {
    void login();
    void loginCustom(String customInfo);//自定义登录
    void silenceLogin();//静默登录
    void switchLogin();
    void logout();
    /**
     * Returns whether the account center was shown; GalvaFenUserAdapter returns false unless
     * overridden.
     */
    boolean showAccountCenter();//显示账号中心
    void exit();
    void submitExtraData(UserExtraData data);
    void showFloatMenu();
    void hideFloatMenu();
    void authentication();//单独调用实名认证
    void queryAuthentication();//查询实名信息
    /**
     * The result comes back through listener, not as a return value.
     */
    void userAuth(int authType, AuthUser.IAuthBindListener listener);//绑定手机号并实名认证
    void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener listener);//查询用户的实名绑定情况
}
