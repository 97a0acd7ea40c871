/*
 * Serializable holder for one payment request: server and role details, product identity and
 * price, coin amount and name, the CP order ID and a pass-through extension. Every field is set
 * and read through plain accessors with no validation. buyNum and ratio start at 1 while the other
 * numbers start at 0, so an unset count or ratio stays 1. toString writes every field on one
 * bracketed line for logging.
 */
package com.galvafen.sdk.entity;

import java.io.Serializable;

/**
 * 支付参数信息
 */
public class PayParams implements Serializable {

	/** 区服ID **/
	private String serverID;
	/** 区服名称 **/
	private String serverName;
	/** 游戏角色ID **/
	private String roleID;
	/** 游戏角色名称 **/
	private String roleName;
	/** 角色等级 **/
	private String roleLevel;
	/** VIP等级 **/
	private String vip;
	/** 游戏公会名称 **/
	private String partyName;
	/** 商品ID **/
	private String productId;
	/** 商品名称 **/
	private String productName;
	/** 商品价格 **/
	private int price;
	/** 商品购买数量 **/
	private int buyNum = 1;
	/** 商品描述 **/
	private String productDesc;
	/** 游戏币数量 **/
	private int coinNum;
	/** 游戏币名称 **/
	private String coinName;
	/** 游戏币兑换比率 **/
	private int ratio = 1;
	/** 穿透字段 **/
	private String extension;
	/** CP订单ID **/
	private String orderID;
	/** 固定金额支付 **/
	@Deprecated
	private boolean isFixedPay;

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

	/**
	 * Still stored, and still printed by toString, although marked deprecated.
	 */
	@Deprecated
	public boolean isFixedPay() {
		return isFixedPay;
	}
	
	/**
	 * Any int is accepted, including zero or negatives; nothing resets it to the default of 1.
	 */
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
	public void setFixedPay(boolean isFixedPay) {
		this.isFixedPay = isFixedPay;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	/**
	 * The parameter is named amount but fills price; no unit conversion happens here.
	 */
	public void setPrice(int amount) {
		this.price = amount;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	/**
	 * The int overload stores the decimal string, e.g. 1001 becomes "1001", so productId is always
	 * held as a String.
	 */
	public void setProductId(int productID) {
		this.productId = String.valueOf(productID);
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Zero or negative ratios are stored as given; the default is 1.
	 */
	public void setRatio(int ratio) {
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

	/**
	 * Joins each field as name:value with " , " between them, and unset strings print as null. The
	 * order differs from the declaration order, and orderID appears under the label orderId.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append("productId:" + productId + " , ");
		sb.append("productName:" + productName + " , ");
		sb.append("productDesc:" + productDesc + " , ");
		sb.append("price:" + price + " , ");
		sb.append("ratio:" + ratio + " , ");
		sb.append("isFixedPay:" + isFixedPay + " , ");
		sb.append("buyNum:" + buyNum + " , ");
		sb.append("coinNum:" + coinNum + " , ");
		sb.append("coinName:" + coinName + " , ");
		sb.append("serverID:" + serverID + " , ");
		sb.append("serverName:" + serverName + " , ");
		sb.append("roleID:" + roleID + " , ");
		sb.append("roleName:" + roleName + " , ");
		sb.append("roleLevel:" + roleLevel + " , ");
		sb.append("vip:" + vip + " , ");
		sb.append("partyName:" + partyName + " , ");
		sb.append("orderId:" + orderID + " , ");
		// The last field has no trailing separator, so the output ends with extension:value
		// followed by the closing bracket.
		sb.append("extension:" + extension);
		sb.append("]");
		return sb.toString();
	}
}
