/*
 * Plain holder for the Baidu action set id and app secret key, filled by DataBaidu.transformConfig
 * from the local config map.
 */
package com.galvafen.bq.p;

/**
 * @description：baidu config params
 */
class ConfigParams{

	private long actionSetId;
	private String appSecretKey;

	public long getActionSetId() {
		return actionSetId;
	}


	public void setActionSetId(long actionSetId) {
		this.actionSetId = actionSetId;
	}

	public String getAppSecretKey() {
		return appSecretKey;
	}

	public void setAppSecretKey(String appSecretKey) {
		this.appSecretKey = appSecretKey;
	}
}
