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
    private String platform;
    private String channel;
    private String apiKey;
    private String apiSecret;
    private String region;
    private String language = FLAG_DEFAULT;

    private static SdkConfig instance;

    private SdkConfig() {

    }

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

    void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void configure(String apiKey, String apiSecret, String channel, String platform, String region, String language) {
        instance.setApiKey(apiKey);
        instance.setApiSecret(apiSecret);
        instance.setChannel(channel);
        instance.setPlatform(platform);
        instance.setRegion(region);
        instance.setLanguage(language);
    }

    String getApiKey() {
        return apiKey;
    }

    void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    String getApiSecret() {
        return apiSecret;
    }

    void setChannel(String channel) {
        this.channel = channel;
    }

    String getChannel() {
        return channel;
    }

    void setPlatform(String platform) {
        this.platform = platform;
    }

    String getPlatform() {
        return platform;
    }

    void setRegion(String region) {
        this.region = region;
    }

    String getRegion() {
        return region;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
