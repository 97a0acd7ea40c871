/*
 * Process-wide holder for the current server and role details plus a VIP flag. configure
 * overwrites all six values at once, nulls included, on the singleton returned by getInstance. The
 * getters for server and role are package-private, so only code in this package reads them back.
 */
package com.galvafen.sdk.manager;

public class SdkConfig {
    public static final int LEVEL_ONE = 1;
    public static final String FLAG_ON = "1";
    public static final String FLAG_OFF = "0";
    public static final String ZERO_VALUE = "0";
    public static final String ZERO_CODE = "0";
    public static final String EMPTY_TITLE = "无";
    public static final String EMPTY_NAME = "无";
    public static final String EMPTY_TAG = "无";
    public static final String EMPTY_LABEL = "无";
    public static final String EMPTY_DESC = "无";

    static final String FLAG_DEFAULT = "1";
    private String roleName;
    private String roleId;
    private String serverId;
    private String serverName;
    private String roleLevel;
    /**
     * Stays "1" until configure or setVip replaces it.
     */
    private String vip = FLAG_DEFAULT;

    private static SdkConfig instance;

    private SdkConfig() {

    }

    /**
     * Lazily creates the single instance. The method is synchronized, so concurrent first calls
     * get the same object.
     */
    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void configure(String serverId, String serverName, String roleId, String roleName, String roleLevel, String vip) {
        // Writes go to the static instance, the same object that getInstance returns.
        instance.setServerId(serverId);
        instance.setServerName(serverName);
        instance.setRoleId(roleId);
        instance.setRoleName(roleName);
        instance.setRoleLevel(roleLevel);
        instance.setVip(vip);
    }

    String getServerId() {
        return serverId;
    }

    void setServerName(String serverName) {
        this.serverName = serverName;
    }

    String getServerName() {
        return serverName;
    }

    void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    String getRoleId() {
        return roleId;
    }

    void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    String getRoleName() {
        return roleName;
    }

    void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    String getRoleLevel() {
        return roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVip() {
        return vip;
    }
}
