/*
 * Maps numeric tracking action codes to human-readable labels, so that a recorded code can be
 * shown as text through getComment. The same codes appear in addTag calls elsewhere: 1000 when the
 * application is created, 1050 and 1051 during SDK init, and 3000 before the server list is
 * fetched.
 */
package com.galvafen.gamedata.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionComments {
    /**
     * The map keeps insertion order, so iterating it lists the codes in the groups they were added
     * in: 1xxx init, 2xxx login, 3xxx server list, 4000 payment, 6xxx tracking calls and 9xxx
     * activity lifecycle.
     */
    public static Map<Integer, String> comments = new LinkedHashMap<>();

    static{
        comments.put(1000, "应用激活");
        comments.put(1050, "整合SDK初始化");
        comments.put(1051, "GalvaFenGameSDK initSDKSelf");
        comments.put(1100, "读取本地配置参数成功");
        comments.put(1101, "GalvaFenGameData init");
        comments.put(1102, "GalvaFenGameData DataBaseUtil init");
        comments.put(1103, "GalvaFenGameData InitComplete");
        comments.put(1104, "安装上报开始");
        comments.put(1105, "安装上报完成");
        comments.put(1150, "渠道SDK(青禾SDK)初始化成功");
        comments.put(1200, "整合SDK初始化成功回调CP");
        comments.put(2000, "调用渠道SDK(青禾SDK)登录");
        comments.put(2050, "接收渠道SDK(青禾SDK)登录成功回调成功");
        comments.put(2100, "换取token请求开始");
        comments.put(2150, "换取token请求成功");
        comments.put(2200, "回调游戏登录成功");
        comments.put(2250, "点击实名页面，返回登录按钮");
        comments.put(3000, "获取换成区服数据");
        comments.put(3050, "SDK区服参数解析成功，回调CP");
        comments.put(4000, "调用支付");

        // Each tracking call has a start code ending in 00 and an end code ending in 01, for
        // example 6300 and 6301 for setTrackingPay.
        comments.put(6000, "setTrackingRegister start");
        comments.put(6001, "setTrackingRegister end");
        comments.put(6100, "setTrackingLogin start");
        comments.put(6101, "setTrackingLogin end");
        comments.put(6200, "setTrackingOrder start");
        comments.put(6201, "setTrackingOrder end");
        comments.put(6300, "setTrackingPay start");
        comments.put(6301, "setTrackingPay end");
        comments.put(6400, "setTrackingEvent start");
        comments.put(6401, "setTrackingEvent end");
        comments.put(6500, "setTrackingExit start");
        comments.put(6501, "setTrackingExit end");

        comments.put(9001, "onCreate");
        comments.put(9002, "onStart");
        comments.put(9003, "onResume");
        comments.put(9004, "onPause");
        comments.put(9005, "onStop");
        comments.put(9006, "onDestroy");
    }

    /**
     * An unknown code returns the fixed text "Comment is NULL" rather than null, for example
     * getComment(5000).
     */
    public static String getComment(int key){
        if (comments.containsKey(key))
            return comments.get(key);
        return "Comment is NULL";
    }

}
