/*
 * Holds settings that can vary, plus defaultSetting(), which builds a fallback instance. The outer
 * class carries guest and real-name flags, an agreement link, a list of pay types, a Support block
 * and an Upgrade block. Support and PayType are plain holders. Upgrade is Parcelable so it can
 * travel through a Parcel, and its Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.galvafen.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvafen.sdk.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 可变配置项及其默认值
 */
public class VariableSetting {


    private int guest;
    private Support support;
    private Upgrade upgrade;
    private int checkRealName;
    private String agreementUrl; // 注册协议链接
    private ArrayList<PayType> payType;

    /**
     * Builds a new instance on every call. It sets two pay types, link stats enabled with
     * installed 0, guest 1, real-name check 0 and no upgrade. agreementUrl is never set, so it
     * stays null.
     */
    public static VariableSetting defaultSetting() {

        VariableSetting variableSetting = new VariableSetting();
        //默认支付方式
        ArrayList<PayType> payTypes = new ArrayList<>();
        PayType aliPayType = new PayType();
        aliPayType.setName("支付宝支付");
        aliPayType.setValue("alipay_app");
        PayType wxPayType = new PayType();
        wxPayType.setName("微信支付");
        wxPayType.setValue("wechat_h5");
        // The add order fixes the list order seen through getPayType: alipay_app first, then
        // wechat_h5.
        payTypes.add(aliPayType);
        payTypes.add(wxPayType);
        variableSetting.setPayType(payTypes);

        Support mSupport = new Support();
        mSupport.setLinkStatsUrl("wss://ws.gamesdk.example/wss/notify");
        mSupport.setLinkStatsAdditionUrl("https://ws.gamesdk.example/wss/online/additional");
        mSupport.setInstalled(0);
        mSupport.setEnableLinkStats(1);
        mSupport.setCustomerChatUrl("http://q.url.cn/CHAT_LINK_ID?_type=wpa&qidian=true");
        variableSetting.setSupport(mSupport);
        variableSetting.setGuest(1);
        variableSetting.setCheckRealName(0);
        // The default carries no upgrade, so callers of getUpgrade must handle null.
        variableSetting.setUpgrade(null);

        return variableSetting;
    }
    public String getAgreementUrl() {
        return agreementUrl;
    }

    public int getCheckRealName() {
        return checkRealName;
    }

    public int getGuest() {
        return guest;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this setting.
     */
    public ArrayList<PayType> getPayType() {
        return payType;
    }

    public Support getSupport() {
        return support;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setCheckRealName(int checkRealName) {
        this.checkRealName = checkRealName;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public void setPayType(ArrayList<PayType> payType) {
        this.payType = payType;
    }

    public void setSupport(Support support) {
        this.support = support;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * Link-stats and customer-chat settings, with installed and enableLinkStats held as int flags
     * and two link addresses for the stats connection.
     */
    public static class Support{
        private int installed;
        private String customerChatUrl;
        // 在线链接信息
        private String linkStatsUrl;
        private String linkStatsAdditionUrl;
        private int enableLinkStats;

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
    }

    /**
     * Details of an available update: name, description, download link, an int versionCode and an
     * int isForce flag. No version comparison happens here.
     */
    public static class Upgrade implements Parcelable {
        private String versionName;
        private String desc;
        private String download;
        private int versionCode;
        private int isForce;

        public Upgrade() {
            super();
        }

        /**
         * Reads three strings and then two ints, in exactly the order writeToParcel writes them.
         * Changing one side without the other would shift values into the wrong fields.
         */
        public Upgrade(Parcel in) {
            versionName = in.readString();
            desc = in.readString();
            download = in.readString();
            versionCode = in.readInt();
            isForce = in.readInt();
        }

        @Override
        public int describeContents() {
            // Nothing special such as a file descriptor is written, so 0 is returned.
            return 0;
        }

        public String getDesc() {
            // Falls back to a fixed update prompt when StringUtils.isEmpty reports desc empty.
            // writeToParcel sends the raw field, so the fallback text is never parcelled.
            if (StringUtils.isEmpty(desc)) {
                return "发现新版本,请下载更新";
            }
            return desc;
        }

        public String getDownload() {
            return download;
        }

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
         * The parameter is named version but fills versionCode.
         */
        public void setVersionCode(int version) {
            this.versionCode = version;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * Field order must match the Parcel constructor; flags is not read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(versionName);
            dest.writeString(desc);
            dest.writeString(download);
            dest.writeInt(versionCode);
            dest.writeInt(isForce);
        }

        /**
         * Parcelable needs this static CREATOR. createFromParcel delegates to the Parcel
         * constructor, and newArray returns an array of nulls of the given size.
         */
        public static final Creator<Upgrade> CREATOR = new Creator<Upgrade>() {
            @Override
            public Upgrade createFromParcel(Parcel source) {
                return new Upgrade(source);
            }

            @Override
            public Upgrade[] newArray(int size) {
                return new Upgrade[size];
            }
        };
    }

    /**
     * A display name paired with a value string, such as the default alipay_app. Nothing here
     * checks the value against a known set.
     */
    public static class PayType {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
