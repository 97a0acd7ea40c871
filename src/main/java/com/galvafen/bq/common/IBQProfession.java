/*
 * Lists the reporting calls a channel plugin must handle: custom events, exit, login, order
 * creation, payment and registration, each taking a plain entity or strings that the caller fills
 * in beforehand.
 */
package com.galvafen.bq.common;

import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;

public interface IBQProfession {

    /**
     * 渠道数据自定义事件上报
     */
    void setTrackingEvent(String eventName, String extString);

    /**
     * 渠道数据退出上报
     */
    void setTrackingExit();

    /**
     * 渠道数据登陆上报【登陆行为、登陆结果】
     */
    void setTrackingLogin(TrackingUser trackingUser);

    /**
     * 渠道数据订单创建上报
     */
    void setTrackingOrder(TrackingOrder req);

    /**
     * 渠道数据支付上报【充值、充值方式】
     */
    void setTrackingPay(TrackingPay req);

    /**
     * 渠道数据注册上报
     */
    void setTrackingRegister(TrackingUser trackingUser);
}
