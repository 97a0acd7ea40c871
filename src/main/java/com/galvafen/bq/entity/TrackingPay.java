/*
 * Holds a payment record for reporting, starting with CNY as currency and alipay as channel. The
 * currency and channel setters replace an empty string with those same defaults, so neither field
 * ever holds an empty string. legal logs the whole record through toString, then requires a
 * non-empty transaction id and an amount of at least one; the product, content and callback fields
 * are not checked.
 */
package com.galvafen.bq.entity;

import com.galvafen.sdk.common.utils.LogUtils;

public class TrackingPay {

    private String transactionId;
    private String currencyType;
    private int currencyAmount;
    private String productName;
    private String productId;
    private int productCount;
    private String payChannel;
    private String contentType;
    /**
     * Stored as a plain int and only echoed in toString; nothing in this class interprets its
     * values.
     */
    private int enableCallback;

    /**
     * Goes through the setters, so the defaults follow the same rules as later calls.
     */
    public TrackingPay() {
        setCurrencyType(Currency.CNY);
        setPayChannel(PChannel.ALIPAY);
    }

    public String getContentType() {
        return contentType;
    }

    public int getCurrencyAmount() {
        return currencyAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public int getEnableCallback() {
        return enableCallback;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean legal() {
        LogUtils.i("TrackingPay: " + this.toString());

        // The literal-first comparison lets a null id pass without throwing; only an empty string
        // fails.
        if ("".equals(getTransactionId())) {
            return false;
        }

        // An amount of 0 fails and 1 passes; this class does not define the unit of the amount.
        if (getCurrencyAmount() < 1) {
            return false;
        }

        return true;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCurrencyAmount(int currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    /**
     * Package-private, so code outside this package keeps the CNY default; null is stored
     * unchanged because only an empty string is replaced.
     */
    void setCurrencyType(String currencyType) {
        if ("".equals(currencyType)) {
            this.currencyType = Currency.CNY;
        } else {
            this.currencyType = currencyType;
        }
    }

    public void setEnableCallback(int enableCallback) {
        this.enableCallback = enableCallback;
    }

    /**
     * For example, setPayChannel("") leaves alipay, while setPayChannel("weixinpay") stores that
     * value.
     */
    public void setPayChannel(String payChannel) {
        if ("".equals(payChannel)) {
            this.payChannel = PChannel.ALIPAY;
        } else {
            this.payChannel = payChannel;
        }
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String toString() {
        String result = "[ ";
        result += "transactionId:" + this.getTransactionId() + ", ";
        result += "currencyType:" + this.getCurrencyType() + ", ";
        result += "currencyAmount:" + this.getCurrencyAmount() + ", ";
        result += "productName:" + this.getProductName() + ", ";
        result += "productId:" + this.getProductId() + ", ";
        result += "productCount:" + this.getProductCount() + ", ";
        result += "payChannel:" + this.getPayChannel() + ", ";
        result += "contentType:" + this.getContentType() + ", ";
        result += "enableCallback:" + this.getEnableCallback();
        result += " ]";
        return result;
    }

    /**
     * 支付渠道
     */
    public interface PChannel {
        String ALIPAY = "alipay";    //支付宝支付
        String WEIXINPAY = "weixinpay";    //微信支付
        String UNIONPAY = "unionpay";    //银联支付
        String YEEPAY = "yeepay";    //易宝支付
    }

    /**
     * 货币代码
     */
    public interface Currency {
        String CNY = "CNY";    //人民币
        String USD = "USD";    //美元
    }

}
