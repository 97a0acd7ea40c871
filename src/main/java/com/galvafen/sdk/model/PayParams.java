/*
 * Mutable, serializable bean describing one in-game purchase order: product, price and quantity,
 * the game currency granted, the buyer's server and role, and a custom order id plus a
 * pass-through extension string. Callers fill it through setters and pass it to IPay.pay. It
 * performs no validation, so any field may stay null or zero. toString renders every field in
 * declaration order for logging.
 */
package com.galvafen.sdk.model;

import java.io.Serializable;

@Deprecated()
public class PayParams implements Serializable {

    private String productId;//商品id
    private String productName;//商品名称
    private String productDesc;//商品描述

    private int price;//商品价格（RMB）
    /**
     * Kept apart from coinNum: nothing in this class multiplies price by ratio, so callers set
     * coinNum themselves.
     */
    private int ratio = 1;//游戏币兑换比例，默认1
    /**
     * Only stored and printed by toString; no other member of this class reads it.
     */
    @Deprecated
    private boolean isFixedPay;

    /**
     * Starts at 1, so a caller that skips setBuyNum still sends a quantity of one.
     */
    private int buyNum = 1;//购买数量
    private int coinNum;//所得游戏币币值
    private String coinName;//游戏币单位名称

    //角色登入信息
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Level and vip are held as strings, so callers must convert numeric values themselves.
     */
    private String roleLevel;
    private String vip;
    private String partyName;//帮派名称

    /**
     * 自定义的订单id
     */
    private String orderID;

    /**
     *  透传字段
     */
    private String extension;

    public int getBuyNum() {
        return buyNum;
    }

    public String getCoinName() {
        return coinName;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getExtension() {
        return extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getPartyName() {
        return partyName;
    }

    public int getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getRatio() {
        return ratio;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    @Deprecated
    public boolean isFixedPay() {
        return isFixedPay;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Deprecated
    public void setFixedPay(boolean fixedPay) {
        isFixedPay = fixedPay;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * Accepts any int, including zero or negative values, with no check.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Overload for numeric ids that stores the decimal text, e.g. 1001 becomes "1001", so
     * getProductId always returns a String.
     */
    public void setProductId(int productId) {
        this.productId = String.valueOf(productId);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        // The value is stored as given, with no guard against zero or negative ratios.
        this.ratio = ratio;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Each piece ends with " , " except extension, which closes the bracket. A fresh instance
        // starts "[productId:null , productName:null , ..." because null fields print as the word
        // null.
        String productIdField = "productId:" + productId + " , ";
        String productNameField = "productName:" + productName + " , ";
        String productDescField = "productDesc:" + productDesc + " , ";
        String priceField = "price:" + price + " , ";
        String ratioField = "ratio:" + ratio + " , ";
        String isFixPayField = "isFixedPay:" + isFixedPay + " , ";
        String buyNumField = "buyNum:" + buyNum + " , ";
        String coinNumField = "coinNum:" + coinNum + " , ";
        String coinNameField = "coinName:" + coinName + " , ";
        String serverIDField = "serverID:" + serverID + " , ";
        String serverNameField = "serverName:" + serverName + " , ";
        String roleIDField = "roleID:" + roleID + " , ";
        String roleNameField = "roleName:" + roleName + " , ";
        String roleLevelField = "roleLevel:" + roleLevel + " , ";
        String vipField = "vip:" + vip + " , ";
        String partyNameField = "partyName:" + partyName + " , ";
        // Printed under the label orderId, although the field and its accessors use orderID.
        String orderIdField = "orderId:" + orderID + " , ";
        String extensionField = "extension:" + extension;
        // Plain concatenation that lists fields in the order product, price, currency, role, order
        // id, extension.
        return "[" +
                productIdField +
                productNameField +
                productDescField +
                priceField +
                ratioField +
                isFixPayField +
                buyNumField +
                coinNumField +
                coinNameField +
                serverIDField +
                serverNameField +
                roleIDField +
                roleNameField +
                roleLevelField +
                vipField +
                partyNameField +
                orderIdField +
                extensionField +
                "]";
    }
}
