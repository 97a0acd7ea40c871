/*
 * Mutable holder for a game role's server, identity, level, wealth and power values plus an
 * openId, filled and read through plain setters and getters. toString renders every field except
 * friendList as a bracketed key:value list.
 */
package com.galvafen.sdk.common.bean;

/**
 * SDK 用户扩展数据bean
 */

public class UserExtraData {
	/**
	 * Stays 0 when never set; the class attaches no meaning to particular values.
	 */
	private int dataType;// 数据类型
	
	private String serverID;// 区服ID
	private String serverName;// 区服名称
	private String roleID;// 角色ID
	private String roleName;// 角色名称
	/**
	 * Level and the other numeric-looking values are kept as strings exactly as given; unset ones
	 * stay null and appear as null in toString.
	 */
	private String roleLevel;// 角色等级
	/**
	 * Both times are stored as given with no unit conversion and stay 0 until set.
	 */
	private long roleCTime;// 角色创建时间
	private long roleLevelIMTime;// 角色等级最近修改时间

	private String partyID;// 公会ID(DEPRECATED)
	private String partyName;// 公会名称(DEPRECATED)
	private String partyRoleID;// 公会角色ID(DEPRECATED)
	private String partyRoleName;// 公会角色名称(DEPRECATED)
	private String vip;// vip等级
	private String moneyNum;// 角色拥有的游戏币数量
	private String power;// 战力
	private String profession;// 角色职业(DEPRECATED)
	private String professionID;// 角色职业Id(DEPRECATED)
	private String gender;// 角色性别(DEPRECATED)
	/**
	 * friendList is the only field toString leaves out.
	 */
	private String friendList;// 好友列表(DEPRECATED)
	
	/**
	 * openId has an unannotated setter, unlike the deprecated fields.
	 */
	private String openId; // OPENID

	public int getDataType() {
		return dataType;
	}

	public String getFriendList() {
		return friendList;
	}

	public String getGender() {
		return gender;
	}

	public String getMoneyNum() {
		return moneyNum;
	}

	public String getOpenId() {
		return openId;
	}

	public String getPartyID() {
		return partyID;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getPartyRoleID() {
		return partyRoleID;
	}

	public String getPartyRoleName() {
		return partyRoleName;
	}

	public String getPower() {
		return power;
	}

	public String getProfession() {
		return profession;
	}

	public String getProfessionID() {
		return professionID;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public long getRoleLevelIMTime() {
		return roleLevelIMTime;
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

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	@Deprecated
	public void setFriendList(String friendList) {
		this.friendList = friendList;
	}

	@Deprecated
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * Setters overwrite without validation, so null or empty strings are stored as they are.
	 */
	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	@Deprecated
	public void setPartyID(String partyID) {
		this.partyID = partyID;
	}

	@Deprecated
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	@Deprecated
	public void setPartyRoleID(String partyRoleID) {
		this.partyRoleID = partyRoleID;
	}

	@Deprecated
	public void setPartyRoleName(String partyRoleName) {
		this.partyRoleName = partyRoleName;
	}

	public void setPower(String power) {
		this.power = power;
	}

	@Deprecated
	public void setProfession(String profession) {
		this.profession = profession;
	}

	@Deprecated
	public void setProfessionID(String professionID) {
		this.professionID = professionID;
	}

	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleLevelIMTime(long roleLevelIMTime) {
		this.roleLevelIMTime = roleLevelIMTime;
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
		// Every part but the last ends with " , ", so the result has no trailing separator, e.g.
		// [dataType:1 , serverID:s1 , ... , partyRoleName:null].
		String dataTypeStr = "dataType" + ":" + dataType + " , ";
		String serverIDStr = "serverID" + ":" + serverID + " , ";
		String serverNameStr = "serverName" + ":" + serverName + " , ";
		String roleIDStr = "roleID" + ":" + roleID + " , ";
		String roleNameStr = "roleName" + ":" + roleName + " , ";
		String roleLevelStr = "roleLevel" + ":" + roleLevel + " , ";
		String roleCTimeStr = "roleCTime" + ":" + roleCTime + " , ";
		String roleLevelIMTimeStr = "roleLevelIMTime" + ":" + roleLevelIMTime + " , ";
		String vipStr = "vip" + ":" + vip + " , ";
		String moneyNumStr = "moneyNum" + ":" + moneyNum + " , ";
		String openIdStr = "openId" + ":" + openId + " , ";
		String professionIDStr = "professionID" + ":" + professionID + " , ";
		String professionStr = "profession" + ":" + profession + " , ";
		String genderStr = "gender" + ":" + gender + " , ";
		String powerStr = "power" + ":" + power + " , ";
		String partyIDStr = "partyID" + ":" + partyID + " , ";
		String partyNameStr = "partyName" + ":" + partyName + " , ";
		String partyRoleIDStr = "partyRoleID" + ":" + partyRoleID + " , ";
		String partyRoleNameStr = "partyRoleName" + ":" + partyRoleName;
		// Parts are joined in a fixed order that differs from the field order: openId, profession,
		// gender and power follow moneyNum, and the party fields come last.
		String content = dataTypeStr + serverIDStr + serverNameStr + roleIDStr + roleNameStr + roleLevelStr
				+ roleCTimeStr + roleLevelIMTimeStr + vipStr + moneyNumStr
				+ openIdStr + professionIDStr + professionStr + genderStr + powerStr + partyIDStr + partyNameStr
				+ partyRoleIDStr + partyRoleNameStr;
		return "[" + content + "]";
	}
}
