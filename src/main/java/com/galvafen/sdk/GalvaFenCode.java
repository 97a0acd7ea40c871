/*
 * Result codes that the SDK passes to the game's callback, grouped into init, login, logout,
 * payment, server list, exit and age verification. They are declared in an annotation type with
 * SOURCE retention. Its int members are implicitly public static final compile-time constants, so
 * callers inline their values.
 */
package com.galvafen.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SDK回调给游戏的错误码
 */
@Deprecated
@Retention(RetentionPolicy.SOURCE)
public @interface GalvaFenCode {

    /*-------------------------------------------初始化－－－－－－－－－－－－－－－－－－－－－－*/

    int CODE_INIT_SUCCESS = 100001;

    int CODE_INIT_FAIL = 100002;         /*初始化失败*/
    /*-------------------------------------------登录－－－－－－－－－－－－－－－－－－－－－－－*/


    /* 整合SDK登录错误码-begin */
    int CODE_LOGIN_SUCCESS = 100003;       /*整合SDK登录成功*/
    int CODE_LOGIN_FAIL = 100004;                 /*整合SDK登录失败*/
    int CODE_LOGIN_CANCEL = 100005;               /*整合SDK登录取消*/
    /* 整合SDK登录错误码-end */

    int CODE_LOGINOUT = 1000016;                  /*登出*/
    /*-------------------------------------------充值－－－－－－－－－－－－－－－－－－－－－－－*/
    int CODE_PAY_SUCCESS = 100009;                /*充值成功*/
    /**
     * Each payment outcome has its own code, so a pending payment (CODE_PAY_WAIT) is neither a
     * success nor a failure.
     */
    int CODE_PAY_FAIL = 1000010;                  /*充值失败*/
    int CODE_PAY_WAIT = 1000011;                  /*充值中*/
    int CODE_PAY_CANCEL = 1000012;                /*充值取消*/
    /*-------------------------------------------区服－－－－－－－－－－－－－－－－－－－－－－－*/
    int CODE_SERVER_FAIL = 1000025;
    int CODE_SERVER_SUCCESS = 1000026;

    /*退出*/
    int CODE_EXIT = -1;

    /* SDK查询防沉迷错误码-begin */
    int CODE_QUERY_AUTHENTICATION_EXISTENCE = 1000050;
    /**
     * The four age results after CODE_QUERY_AUTHENTICATION_EXISTENCE run from 1000051 to 1000054,
     * going from minor to adult.
     */
    int CODE_QUERY_AUTHENTICATION_JUVENILE = 1000051;  //未成年人
    int CODE_QUERY_AUTHENTICATION_TEENAGERS = 1000052;  //青少年
    int CODE_QUERY_AUTHENTICATION_YOUTH = 1000053;  //未满 18 周岁
    int CODE_QUERY_AUTHENTICATION_ADULTHOOD = 1000054;  //已成年人
    /* SDK查询防沉迷错误码-end */

}
