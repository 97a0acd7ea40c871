/*
 * Plain holder for the two strings the app passes at start-up; both start as null and change only
 * through their setters.
 */
package com.galvafen.gamedata.model;

/**
 * The app's id and key, handed to GalvaFenGameData.init.
 */
public class ConfigParams {

    private String appId;
    private String appKey;

    public ConfigParams() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
