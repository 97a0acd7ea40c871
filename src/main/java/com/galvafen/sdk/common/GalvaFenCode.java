/*
 * Defines integer result codes for init, login, logout, payment, server calls and real-name
 * queries. Fields in an annotation type are implicitly public static final, so callers read them
 * as GalvaFenCode.CODE_* constants.
 */
package com.galvafen.sdk.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GalvaFenCode {
    int CODE_EXIT = -1;
    int CODE_INIT_SUCCESS = 100001;
    int CODE_INIT_FAIL = 100002;
    int CODE_LOGIN_SUCCESS = 100003;
    int CODE_LOGIN_FAIL = 100004;
    int CODE_LOGIN_CANCEL = 100005;
    /**
     * Seven digits (1000016), not 100006, like most codes after CODE_PAY_SUCCESS; compare against
     * the constant, never a typed number.
     */
    int CODE_LOGINOUT = 1000016;
    int CODE_PAY_SUCCESS = 100009;
    int CODE_PAY_FAIL = 1000010;
    int CODE_PAY_CANCEL = 1000012;
    int CODE_PAY_WAIT = 1000011;
    int CODE_SERVER_FAIL = 1000025;
    int CODE_SERVER_SUCCESS = 1000026;

    /**
     * 已上传实名信息
     */
    int CODE_QUERY_AUTHENTICATION_EXISTENCE = 1000050;
    /**
     * 未成年（实名信息）
     */
    int CODE_QUERY_AUTHENTICATION_JUVENILE = 1000051;
    /**
     * 青少年（实名信息）
     */
    int CODE_QUERY_AUTHENTICATION_TEENAGERS = 1000052;
    /**
     * 青年（实名信息）
     */
    int CODE_QUERY_AUTHENTICATION_YOUTH = 1000053;
    /**
     * 已成年（实名信息）
     */
    int CODE_QUERY_AUTHENTICATION_ADULTHOOD = 1000054;

}
