/*
 * Groups deprecated integer codes for real-name authentication (bind status results, auth types
 * and query types) with two callback interfaces: a query reports a status code plus a message, and
 * a bind reports only a status code.
 */
package com.galvafen.sdk.common;

/**
 * 实名认证
 */
@Deprecated
public class AuthUser {


    /**
     * Bind status codes sit in the 0x2000xx range, so they never collide with the auth types
     * (0x0000xx) or the query types (0x1000xx) declared below.
     */
    public class Status {

        /**
         * 未绑定
         */
        public static final int AUTH_STATUS_NOT_BIND = 0X200001;
        /**
         * 已绑定
         */
        public static final int AUTH_STATUS_BIND = 0X200002;
        /**
         * 绑定成功
         */
        public static final int AUTH_BIND_SUCCESS = 0X200003;
        /**
         * 绑定失败
         */
        public static final int AUTH_BIND_FAIL = 0X200004;


    }

    public class Auth {
        /**
         * 手机号
         */
        public static final int AUTH_TYPE_PHONE = 0X000001;
        /***
         * id
         */
        public static final int AUTH_TYPE_ID = 0X000002;
        /***
         * 手机号+id
         */
        public static final int AUTH_TYPE_PHONE_AND_ID = 0X000003;

    }

    public class Query {
        /**
         * 手机号
         */
        public static final int QUERY_TYPE_PHONE = 0X100001;
        /***
         * id
         */
        public static final int QUERY_TYPE_ID = 0X100002;

    }

    public interface IAuthQueryListener {

        void onQuery(int statusCode , String msg);

    }

    public interface IAuthBindListener {

        void onBind(int statusCode);

    }

}
