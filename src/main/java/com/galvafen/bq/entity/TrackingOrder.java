/*
 * Holds an order-creation record whose currency is fixed to CNY at construction, since its setter
 * is private. legal logs the record and then accepts it only if the transaction id is not empty
 * and the amount is at least one; toString builds the text it logs.
 */
package com.galvafen.bq.entity;

import com.galvafen.sdk.common.utils.LogUtils;

public class TrackingOrder {

    private String transactionId;
    private String currencyType;
    private int currencyAmount;
    private String extension;

    public TrackingOrder() {
        setCurrencyType(TrackingPay.Currency.CNY);
    }

    private void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public int getCurrencyAmount() {
        return currencyAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getExtension() {
        return extension;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean legal() {
        LogUtils.i("TrackingOrder: " + this.toString());
        // Comparing from the literal keeps a null id from throwing; only an empty string is
        // rejected here.
        if ("".equals(getTransactionId())) {
            return false;
        }

        // The amount is an int, so 0 or any negative value fails while 1 passes.
        if (getCurrencyAmount() < 1) {
            return false;
        }

        return true;
    }

    public void setCurrencyAmount(int currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String toString() {
        String result = "[ ";
        result += "transactionId:" + this.getTransactionId() + ", ";
        result += "currencyType:" + this.getCurrencyType() + ", ";
        result += "extension:" + this.getExtension() + ", ";
        result += "currencyAmount:" + this.getCurrencyAmount();
        result += " ]";
        return result;
    }
}
