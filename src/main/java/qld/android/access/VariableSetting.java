/*
 * Bean for the SDK's runtime configuration, filled by fastjson from the config JSON through its
 * setters. It nests PayType, Support and Upgrade beans. The int fields are flags or modes that the
 * code here only stores. Fields missing from the JSON keep Java defaults: 0 for the ints and null
 * for the list and the nested objects. defaultSetting builds the fallback that AndroidCore uses
 * when the config cannot be mapped: two pay types, a filled support block and a set of flags.
 */
package qld.android.access;

import java.util.ArrayList;

public class VariableSetting {

    private int checkGuest;
    private int guest;
    private int checkRealName;
    private int um;
    private int pm;
    private int antiAddiction;
    private int rechargeRealName;
    /**
     * Stays null when the config has no upgrade entry; defaultSetting also sets it to null
     * explicitly.
     */
    private Upgrade upgrade;
    /**
     * Holds the entries in the order the JSON or defaultSetting supplies them.
     */
    private ArrayList<PayType> payType;
    private Support support;

    /**
     * Builds a new object on every call, so a caller can change the result without affecting later
     * calls.
     */
    public static VariableSetting defaultSetting() {
        VariableSetting self = new VariableSetting();

        {
            // Each entry carries display text, an icon key and a value string. The Alipay entry is
            // added first and the e-bank entry second.
            ArrayList<PayType> list = new ArrayList<>();
            //支付宝
            PayType alipay = new PayType();
            alipay.setName("支付宝支付");
            alipay.setIcon("alipay");
            alipay.setValue("alipay_app");

            //网银支付
            PayType ebank = new PayType();
            ebank.setName("网银支付");
            ebank.setIcon("ebank");
            ebank.setValue("ebank_h5");

            list.add(alipay);
            list.add(ebank);

            self.setPayType(list);
        }

        {
            Support support = new Support();
            // In the fallback case these fields do not reach the socket: AndroidCore.initWebSocket
            // reads linkStatsUrl from the raw config text, not from this object.
            support.setLinkStatsUrl("wss://ws.gamesdk.example/wss/notify");
            support.setLinkStatsAdditionUrl("https://ws.gamesdk.example/wss/online/additional");
            support.setInstalled(0);
            // The value 1 matches AndroidCore's SOCKET_ENABLE and becomes the mode passed to
            // SocketHolder.init.
            support.setEnableLinkStats(1);
            support.setCustomerChatUrl("http://chat.support.example/contact?_type=wpa&qidian=true");
            support.setTestDevice(0);
            support.setCustomerChatQQ("800000000");
            self.setSupport(support);
        }
        // In the defaults only guest and rechargeRealName are 1; every other int flag here is 0.
        self.setGuest(1);
        self.setCheckRealName(0);
        self.setUm(0);
        self.setCheckGuest(0);
        self.setAntiAddiction(0);
        self.setRechargeRealName(1);
        self.setPm(0);
        // No upgrade is offered by default.
        self.setUpgrade(null);
        return self;
    }

    public int getAntiAddiction() {
        return antiAddiction;
    }

    public int getCheckGuest() {
        return checkGuest;
    }

    public int getCheckRealName() {
        return checkRealName;
    }

    public int getGuest() {
        return guest;
    }

    public ArrayList<PayType> getPayType() {
        return payType;
    }

    public int getPm() {
        return pm;
    }

    public int getRechargeRealName() {
        return rechargeRealName;
    }

    public Support getSupport() {
        return support;
    }

    public int getUm() {
        return um;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void setAntiAddiction(int antiAddiction) {
        this.antiAddiction = antiAddiction;
    }

    public void setCheckGuest(int checkGuest) {
        this.checkGuest = checkGuest;
    }

    public void setCheckRealName(int checkRealName) {
        this.checkRealName = checkRealName;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    /**
     * Stores the list itself, not a copy, so later changes to it show through getPayType.
     */
    public void setPayType(ArrayList<PayType> payType) {
        this.payType = payType;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public void setRechargeRealName(int rechargeRealName) {
        this.rechargeRealName = rechargeRealName;
    }

    /**
     * Stores the object itself, so AndroidCore reads enableLinkStats straight from whatever
     * instance was set here.
     */
    public void setSupport(Support support) {
        this.support = support;
    }

    public void setUm(int um) {
        this.um = um;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * One payment option: display name, icon key and value string, all set in defaultSetting or by
     * fastjson from the config's payType array.
     */
    public static class PayType {
        private String icon;
        private String name;
        private String value;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Support and link-stats options. enableLinkStats is passed straight to SocketHolder.init as
     * its mode.
     */
    public static class Support {
        private String customerChatQQ;
        private String customerChatUrl;
        private int enableLinkStats;
        private int installed;
        private String linkStatsAdditionUrl;
        /**
         * AndroidCore also reads this key from the raw JSON and copies it into the global socket
         * URL; that path does not go through this field.
         */
        private String linkStatsUrl;
        private int testDevice;

        public String getCustomerChatQQ() {
            return customerChatQQ;
        }

        public String getCustomerChatUrl() {
            return customerChatUrl;
        }

        public int getEnableLinkStats() {
            return enableLinkStats;
        }

        public int getInstalled() {
            return installed;
        }

        public String getLinkStatsAdditionUrl() {
            return linkStatsAdditionUrl;
        }

        public String getLinkStatsUrl() {
            return linkStatsUrl;
        }

        public int getTestDevice() {
            return testDevice;
        }

        public void setCustomerChatQQ(String customerChatQQ) {
            this.customerChatQQ = customerChatQQ;
        }

        public void setCustomerChatUrl(String customerChatUrl) {
            this.customerChatUrl = customerChatUrl;
        }

        public void setEnableLinkStats(int enableLinkStats) {
            this.enableLinkStats = enableLinkStats;
        }

        public void setInstalled(int installed) {
            this.installed = installed;
        }

        public void setLinkStatsAdditionUrl(String linkStatsAdditionUrl) {
            this.linkStatsAdditionUrl = linkStatsAdditionUrl;
        }

        public void setLinkStatsUrl(String linkStatsUrl) {
            this.linkStatsUrl = linkStatsUrl;
        }

        public void setTestDevice(int testDevice) {
            this.testDevice = testDevice;
        }
    }

    /**
     * Upgrade details mapped from the config's upgrade object; nothing in this code reads them
     * after mapping.
     */
    public static class Upgrade {
        private String desc;
        private String download;
        private int isForce;
        private int versionCode;
        private String versionName;

        public String getDesc() {
            return desc;
        }

        public String getDownload() {
            return download;
        }

        /**
         * An int rather than a boolean, matching how the JSON supplies it.
         */
        public int getIsForce() {
            return isForce;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        /**
         * Kept as an int next to versionName, which holds the display string.
         */
        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
