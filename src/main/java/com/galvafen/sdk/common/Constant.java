/*
 * Central table of SDK configuration: version strings, base domains, relative API paths grouped by
 * feature, storage key names and two RSA public keys. Most values are compile-time constants, but
 * a few domain and URL fields are plain static strings that are joined when their class
 * initializes. isDebug is computed once when the class first loads. Domains end with a slash and
 * paths have none, so a domain and a path join by plain concatenation, as in DomainUniSDK +
 * "pay/getOrderID".
 */
package com.galvafen.sdk.common;

import com.galvafen.sdk.common.utils.DeviceUtils2;

public class Constant {

    /**
     * Set once, when Constant is first initialized, from DeviceUtils2.isTestDevices(); it is not
     * final, so any later assignment replaces that result for every reader.
     */
    public static boolean isDebug = DeviceUtils2.isTestDevices() ;

    /**
     * Version text carries a leading 'v', whereas API_VERSION below is a bare number such as 1.6.
     */
    public static final String SDK_VERSION = "v2.3.5";

    //请求接口版本
    public static final String API_VERSION = "1.6";

    //正式域名
    public static final String DomainCDN = "https://apistatic.sdk.example/";

    /**
     * Base for REPORT_GENEROUS and GAME_LOG in DATA.URL.
     */
    public static final String DomainAnalytics = "https://analytics.stats.example/";

    public static final String DomainCenter = "https://apps.sdk.example/";

    public static final String DomainGateway = "https://apigateway.stats.example/";

    /**
     * Base for T_ORDER and REPORT_TIMELY, the two URLs in this file that are built on it.
     */
    public static final String DomainUniSDK = "https://api.sdk.example/";

    /**
     * Not final, but WEB_SOCKET in DATA.URL copies this value when DATA.URL initializes. Changing
     * it afterwards does not change WEB_SOCKET, so it must be set before DATA.URL is first used.
     */
    public static String DomainSocketWSS = "wss://ws.stats.example/";

    /**
     * Same rule as the field above: ADDITION in DATA.URL is built from this value once, when
     * DATA.URL is first initialized.
     */
    public static String DomainSocket = "https://ws.stats.example/";

    //SDK接口
    public static final class SDK {

        /**
         * Paths here are relative, with no leading slash. T_ORDER is the one absolute URL; it is
         * built from DomainUniSDK when this class initializes and is not final.
         */
        public static final class URL {

            //获取app初始化信息
            public static final String CONFIG_INIT = "config/init";

            //查询用户信息
            public static final String QUERY_USER_INFO = "grade/account/info";

            public static final String DATA_INSERT = "demo/role/change";

            //获取请求服务列表
            public static final String SERVERS_ENTRY = "server/all";

            //获取活动列表
            public static final String EXERCISE_LIST = "activity/init";

            //下单地址
            public static String T_ORDER = DomainUniSDK + "pay/getOrderID";

            //oauth token
            public static final String T_OAUTH_TOKEN = "oauth/token";


            //注册
            public static class Register {

                /**
                 * Paths under "api/galvafen-server/" share one prefix. Moving the service means
                 * changing each constant.
                 */
                public static final String REGISTER_BY_USERNAME = "api/galvafen-server/register";

                public static final String REGISTER_BY_PHONE = "api/galvafen-server/mobile_register";

            }

            public static class Universal {

                //防沉迷开关
                public static final String ANTI_ADDICTION = "api/galvafen-server/is_open_fcm";

                //发送获取验证码
                public static final String GET_CAPTCHA  = "api/galvafen-server/send_register_code";

            }

            //找回密码
            public static class PasswordFind {

                public static final String QUERY_ACCOUNT_STATUS = "api/galvafen-server/get_bind_mobile";

                public static final String RESET_PASSWORD = "api/galvafen-server/mobile_password_reset";

                public static final String SEND_SMS_BY_ACCOUNT = "api/galvafen-server/send_password_reset_code";

                public static final String VALID_BIND_PHONE = "api/galvafen-server/verify_reset_code";

            }

            //换绑手机号
            public static class ChangePhone {

                public static final String SEND_SMS_TO_BIND_PHONE = "api/galvafen-server/send_old_mobile_rebind_code";

                public static final String VERIFY_PHONE = "api/galvafen-server/verify_old_mobile_rebind_code";

            }

            //帐号中心
            public static class AccountCenter {

                //提现
                public static final String WITHDRAW = "award_account/withdraw";

                //参加活动
                public static final String EXERCISE_JOIN = "award_activity/join";

                //微信绑定
                public static final String BIND_WX = "award_account/bind_wechat/qrcode";

                //VIP客户资料完善
                public static final String VIP_CUSTOMER_PERFECT = "api/sdk-web/sdk/customer/vip/add";

                //VIP客户资料完善查询
                public static final String VIP_CUSTOMER_QUERY = "api/sdk-web/sdk/customer/vip/query";

                //礼包列表
                public static final String GIFT_LIST = "api/sdk-web/sdk/gift/list";

                //礼包领取
                public static final String GIFT_RECEIVE = "api/sdk-web/sdk/gift/get";


            }

            /**
             * Sits directly in URL rather than in a feature group, and uses the sdk-server prefix
             * instead of galvafen-server.
             */
            public static final String AGE_NOTE = "api/sdk-server/esrb";

            /**
             * 发送短信验证码
             * 参数名称	         参数值	               参数类型       参数描述
             *
             * mobile	        13000000000	          string	    手机号
             *
             * type	            1	                  string	    1.修改密码 2.验证码登陆 3. 手机注册 4. 绑定手机号(游戏内) 5.换绑手机号(SDK)
             *
             */

            public static final String SEND_PHONE_CODE = "api/galvafen-server/send";

            //手机号登录
            public static final String PHONE_LOGIN = "api/galvafen-server/mobile_login";

            //获取登录验证码
            public static final String GET_LOGIN_CODE = "api/galvafen-server/send_login_code";

            //帐号登录
            public static final String ACCOUNT_LOGIN = "api/galvafen-server/login";

            //游客登录
            public static final String ACCOUNT_GUEST_LOGIN = "api/galvafen-server/auto_register";

            //帐号绑定
            public static final String ACCOUNT_BIND = "api/galvafen-server/bind";

            //校验登录状态
            public static final String ACCOUNT_VERIFY = "api/galvafen-server/verify_login_status";

            //校验token
            public static final String CHECK_TOKEN = "api/galvafen-server/check_token";

            //更新防沉迷信息
            public static final String ADDICTION = "api/galvafen-server/update_addiction";

            //绑定手机号
            public static final String BIND_PHONE = "api/galvafen-server/save";

            //创建支付订单
            public static final String CREATE_PAY_ORDER = "api/galvafen-server/create_order";

        }

    }

    //内部sdk统计
    public static final class INSTALL {

        /**
         * The two storage key names here use colon-separated segments, while the three entries
         * from J_KEY_PID on are short snake_case field names.
         */
        public static final String SP_KEY_APK_META_INFO = "galvafen:apk:meta:info";
        public static final String SP_KEY_APK_SERVER_STATUS = "galvafen:apk:server:status";
        public static final String J_KEY_PID = "pid";
        public static final String J_KEY_VER_CODE = "ver_code";
        public static final String J_KEY_VER_NAME = "ver_name";
    }

    /**
     * Values for data reporting. Encryption and the URLs below depend on RSA_PUBLIC_KEY and
     * AES_IV.
     */
    public static final class DATA {

        //线上
        public static final String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5Z5t/8sZI6c8zLnKHrBwGj30Ifb+Z124l2z1/ZheUn6XCFVz5cwVpv8TH8Ls91w8tXohFuSYbaaCp2SGoiNEyFKDuJhJ8KSBMNKri7Oo+a2xQggJi3JxYjbB/lbDNgAUgsDbQl9LHrXasdt1HViXRNVrS6imDYAud1DsuL5uxelbHtahLQNG73Z70RvTjzJZsc8JjetTmtc2SnnIvBPHdr6sOghq8WO0DrjDLrNRTxjo2powZCEvMbLYPArgx+RsLe2hT1X70p5JB81d6bJ0DxTzIBJjjv3sHCcfQjGESQKNOdGaMCVTxcz1NlwUJw0fTWJW4jjqF+wM8AmQdGOZRwIDAQAB";

        //线上
        public static final String AES_IV = "cfbsdfgsdfxccvd1";
        /**
         * GAME_LOG is final and built only from final constants, so it is a compile-time constant
         * copied into callers. REPORT_GENEROUS, REPORT_TIMELY, WEB_SOCKET and ADDITION are not
         * final and take their values when this class initializes.
         */
        public static final class URL {

            /**
             * GET_SERVER_TIME and GET_IP are the only relative paths in this class; every other
             * entry already includes a domain.
             */
            public static final String GET_SERVER_TIME = "tools/timestamp";

            public static final String GET_IP = "tools/clientip";

            /**
             * Shares the analytics domain with GAME_LOG and differs only in the file name, mo.json
             * versus mg.json.
             */
            public static String REPORT_GENEROUS = DomainAnalytics + "mo.json";

            /**
             * Unlike the other report URLs, this one is built on the DomainUniSDK host.
             */
            public static String REPORT_TIMELY = DomainUniSDK + "report/extraData";

            public static final String GAME_LOG = DomainAnalytics + "mg.json";

            public static String WEB_SOCKET = DomainSocketWSS + "wss/notify";

            public static String ADDITION = DomainSocket + "wss/online/additional";
        }
    }

    /**
     * PRIVACY_POLICY_MARK uses its own name as its stored key, while TT_OAID uses a
     * colon-separated key.
     */
    public static final class SP_MARK {
        public static final String PRIVACY_POLICY_MARK = "PRIVACY_POLICY_MARK";
        public static final String TT_OAID = "toutiao:id:oaid";
    }

    /**
     * Holds one RSA public key in two encodings; it is a different key from DATA.RSA_PUBLIC_KEY.
     */
    public static final class SecretKey {
        /**
         * Bare Base64 body. The next constant holds the same text wrapped at 64 characters between
         * PEM header and footer lines, so changing the key means changing both.
         */
        public static final String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA36JdAy/lW+7kWTPtQ7Bwbu+1r9M66sjN6UVJb/jza+f97zDNb39ZwLD80LvErGEnaksfLiGVZE9Dgf0pZ4pmG+4z4ugPHqf5bSpjKNg7BU7ty0bDrfw2ZW0mzi+o/kfo+RXBXHU6KVYpiI38PrDE019+p5XS5ORloC1tKKcutesxL/4bWGTUBJEb6qZcDuvlo7vVSCdOpKTarQJCDFZbid6N0TR8DQ/JX0nJhaYQQZl6xOfemXulMRuUw6IK11Yee/GLj1e5tXWJbMXiJwaByCw8TYCCuhjp3TJL8qfTV9TgULg6KQPgqsTjfveXmNRFpcOk7RsD8tS7jxzR3+xULQIDAQAB";

        //SDK线上非压缩公钥证书
        public static final String RSA_PUBLIC_KEY_C = "-----BEGIN PUBLIC KEY-----\n" +
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA36JdAy/lW+7kWTPtQ7Bw\n" +
                "bu+1r9M66sjN6UVJb/jza+f97zDNb39ZwLD80LvErGEnaksfLiGVZE9Dgf0pZ4pm\n" +
                "G+4z4ugPHqf5bSpjKNg7BU7ty0bDrfw2ZW0mzi+o/kfo+RXBXHU6KVYpiI38PrDE\n" +
                "019+p5XS5ORloC1tKKcutesxL/4bWGTUBJEb6qZcDuvlo7vVSCdOpKTarQJCDFZb\n" +
                "id6N0TR8DQ/JX0nJhaYQQZl6xOfemXulMRuUw6IK11Yee/GLj1e5tXWJbMXiJwaB\n" +
                "yCw8TYCCuhjp3TJL8qfTV9TgULg6KQPgqsTjfveXmNRFpcOk7RsD8tS7jxzR3+xU\n" +
                "LQIDAQAB\n" +
                "-----END PUBLIC KEY-----";
    }
}
