package com.galvafen.gamedata;

import android.app.Activity;

import com.galvafen.gamedata.model.ADStatus;
import com.galvafen.gamedata.model.BatchEventModel;
import com.galvafen.gamedata.model.ConfigParams;
import com.galvafen.gamedata.model.MonitorType;
import com.galvafen.sdk.common.bean.UserExtraData;

import java.util.Map;

/**
 * Entry point for recording game data. Most calls queue records in a local database for later
 * upload.
 */
public interface GameDataApi {

    /**
     * 初始化方法
     *
     * @param activity atv
     */
    void init(Activity activity, ConfigParams configParams);

    /**
     * 我们系统通用时间
     */
    long now();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onDestroy();

    /**
     * Queues a socket op message in the database without sending it.
     */
    void wsSend(int op);

    void wsSend(String serverJson);

    /**
     * @param op op
     */
    void addTag(int op);

    void addTag(MonitorType type,int code, String msg);

    /**
     * @param op      操作编码
     * @param isToUi  是否上报给界面监控
     */
    void addTag(int op, boolean isToUi);

    /**
     * 自定义上报
     *
     * @param cat 分类
     * @param act 动作
     * @param map 参数
     */
    void uploadGameInfo(String cat, String act, Map map);

    @Deprecated
    void addBatchDataEvent(String key, String value);

    @Deprecated
    <T extends BatchEventModel> void addBatchDataEvent(T value);

    <T extends UserExtraData> void addGameDataEvent(T userExtraData);

    /**
     * 添加Exception日志
     *
     * @param exceptionInfo 异常信息
     */
    void addError(String exceptionInfo);

    /**
     * 添加版本更新的日志
     *
     * @param nvn 最新的版本号
     */
    void addUpdateEvent(String nvn);

    /**
     * 上传广告数据
     * @param adType  广告类型
     * @param status  广告事件 expose = 1;show = 2;click = 3;close = 4;
     * @param adId    广告ID
     * @param showId  广告显示ID
     * @param serverSid  游戏服务ID
     * @param account 用户角色Id
     */
    void addPoster(int adType, ADStatus status, String adId, String showId, String serverSid, String account);

}
