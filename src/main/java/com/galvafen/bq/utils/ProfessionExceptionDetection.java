/*
 * Debug-time validator for tracking calls routed through IBQProfession. checkParamException takes
 * a reflected Method and its argument array and ignores any method not among IBQProfession's
 * public methods. Only when Constant.isDebug is set does it log the call and pick a check by
 * method name. Invalid data throws a RuntimeException back to the caller. Outside debug mode
 * nothing is checked.
 */
package com.galvafen.bq.utils;

import com.alibaba.fastjson.JSON;
import com.galvafen.bq.common.IBQProfession;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ClassName: ProfessionExceptionDetection
 * describe: 专业版参数检测
 **/
public class ProfessionExceptionDetection {
    /**
     * Volatile so the double-checked locking in get() publishes a fully built instance to other
     * threads.
     */
    private static volatile ProfessionExceptionDetection mProfessionExceptionDetection;

    private List<Method> professionMethodList=new ArrayList<>();

    public ProfessionExceptionDetection() {
        // Method.equals compares declaring class, name and parameter types. So only Method objects
        // taken from IBQProfession itself match, not the same method looked up on an implementing
        // class.
        professionMethodList=Arrays.asList(IBQProfession.class.getMethods());
    }

    public static ProfessionExceptionDetection get() {
        if (mProfessionExceptionDetection == null) {
            synchronized (ProfessionExceptionDetection.class) {
                if (mProfessionExceptionDetection == null) {
                    mProfessionExceptionDetection = new ProfessionExceptionDetection();
                }
            }
        }
        return mProfessionExceptionDetection;
    }
    /**
     * 检测广告投放相关方法参数
     * @param method
     * @param objects
     */
    public void checkParamException(Method method, Object[] objects) {
        if (method==null)return;
        if (professionMethodList.contains(method)){
            if (Constant.isDebug) {
                LogUtils.d("广告投放数据回传检查开始 调用方法：" + method.getName() + "\nparams:" + JSON.toJSONString(objects));
                // Dispatch is by name and casts objects[0] to the entity type. An argument of
                // another type throws a ClassCastException.
                if (method.getName().equals("setTrackingRegister") || method.getName().equals("setTrackingLogin"))
                    checkAccountException((TrackingUser) objects[0]);
                else if (method.getName().equals("setTrackingOrder"))
                    checkOrderException((TrackingOrder) objects[0]);
                else if (method.getName().equals("setTrackingPay"))
                    checkPayException((TrackingPay) objects[0]);
                else if (method.getName().equals("setTrackingEvent"))
                    checkEventException(objects[0], objects[1]);
            }
        }
    }
    private void checkAccountException(TrackingUser account) {
        // 参数异常检测
        if (account == null || StringUtils.isEmpty(account.getAccountId())) {
            throw new RuntimeException("accountId and loginMethod is'nt empty");
        }
        LogUtils.d("参数OK！");
    }

    /**
     * 检测订单数据
     *
     * @param order
     */
    private void checkOrderException(TrackingOrder order) {
        // A null order skips every check and still logs the OK message.
        if (order != null) {
            // For example, "SDK123" passes while "123" or an empty id throws.
            if (StringUtils.isEmpty(order.getTransactionId()) || !order.getTransactionId().startsWith("SDK")) {
                throw new RuntimeException("transactionid must be the order number of the GalvaFenSDK");
            }
            // The error text equates 100 with 1 yuan, so 99 fails and 100 passes.
            if (order.getCurrencyAmount() < 100) {
                throw new RuntimeException("currencyAmount must more than 1 yuan");
            }
            if (order.getExtension() == null) {
                throw new RuntimeException("extension is'nt null");
            }
        }
        LogUtils.d("参数OK！");
    }

    /**
     * 检测支付数据
     *
     * @param pay
     */
    private void checkPayException(TrackingPay pay) {
        if (pay != null) {
            if (StringUtils.isEmpty(pay.getTransactionId()) || !pay.getTransactionId().startsWith("SDK")) {
                throw new RuntimeException("transactionid must be the order number of the GalvaFenSDK");
            }
            if (pay.getCurrencyAmount() < 100) {
                throw new RuntimeException("currencyAmount must more than 1 yuan");
            }
            // Only a count of exactly 0 is rejected here.
            if (pay.getProductCount() == 0) {
                throw new RuntimeException("productCount must more than 1");
            }
            if (StringUtils.isEmpty(pay.getProductName(), pay.getCurrencyType(), pay.getProductId())) {
                throw new RuntimeException("productName and currencyType and productId is'nt empty");
            }
        }
        LogUtils.d("参数OK！");
    }

    /**
     * 检测自定义事件
     *
     * @param eventName
     * @param extString
     */
    private void checkEventException(Object eventName, Object extString) {
        // Null or empty values are rejected first; only then must extString parse as JSON
        // according to DataFormatUtils.isParseJSON.
        if (eventName == null || extString == null || StringUtils.isEmpty(eventName.toString()) || StringUtils.isEmpty(extString.toString())) {
            throw new RuntimeException("eventName or extString is'nt null");
        } else if (!DataFormatUtils.isParseJSON(extString.toString()))
            throw new RuntimeException("extString is'nt JSON");
        LogUtils.d("参数OK！");
    }
}
