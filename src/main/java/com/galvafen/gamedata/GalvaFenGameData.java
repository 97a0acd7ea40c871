/*
 * Acts as the single entry point for game telemetry. Each event method builds a key/value map,
 * serializes it to JSON with fastjson, wraps it in a CollectData with a DataType, and saves it
 * through GameDataDatabase; uploading is left to ReportScheduler. init must run first: it keeps
 * the activity weakly, stores the config, installs the crash handler, initialises the database and
 * scheduler, then queues the time, GPU and IP probe tasks followed by InitResultTask in
 * AlphaManager. Lifecycle hooks record fixed tag codes, and start, stop and destroy also talk to
 * SocketSender directly. now() returns device time corrected by the offset that SyncTimeTask
 * stores.
 */
package com.galvafen.gamedata;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.gamedata.database.GameDataDatabase;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.model.ADStatus;
import com.galvafen.gamedata.model.BatchEventModel;
import com.galvafen.gamedata.model.ConfigParams;
import com.galvafen.gamedata.model.DataType;
import com.galvafen.gamedata.model.MonitorType;
import com.galvafen.gamedata.report.ReportScheduler;
import com.galvafen.gamedata.socket.SocketMessageBuilder;
import com.galvafen.gamedata.socket.SocketSender;
import com.galvafen.gamedata.utils.ActionComments;
import com.galvafen.gamedata.utils.CrashHandler;
import com.galvafen.gamedata.utils.DeviceParams;
import com.galvafen.gamedata.utils.LogTemplates;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.common.task.AlphaManager;
import com.galvafen.sdk.common.task.Project;
import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GeneralUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.MapUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenNativeUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GalvaFenGameData implements GameDataApi {

    /**
     * Holds the one instance handed out by getInstance.
     */
    private static GalvaFenGameData mGalvaFenGameData;
    /**
     * Weak, so this object does not keep a destroyed activity alive; getContext treats a cleared
     * reference as fatal.
     */
    private WeakReference<Activity> wrActivity;
    /**
     * Set by init and only read back through getConfigParams; it stays null until init runs.
     */
    private ConfigParams configParams;

    /**
     * The unsynchronized null check skips locking once the instance exists. The inner check stops
     * two threads that both saw null from creating two instances.
     */
    public static GalvaFenGameData getInstance() {
        if (mGalvaFenGameData == null) {
            synchronized (GalvaFenGameData.class) {
                if (mGalvaFenGameData == null) {
                    mGalvaFenGameData = new GalvaFenGameData();
                }
            }
        }
        return mGalvaFenGameData;
    }

    @Override
    public synchronized void init(Activity activity, ConfigParams configParams) {
        if (this.wrActivity != null && this.wrActivity.get() != null) {
            if (wrActivity.get() == activity) {
                return;
            }
        }
        LogUtils.i("GalvaFenGameData init start!");
        // The tag goes through the database singleton before its init runs below, so it depends on
        // save working before the database is initialised.
        addTag(1101);
        this.wrActivity = new WeakReference<>(activity);
        this.configParams = configParams;
        CrashHandler.getInstance().install();
        // The database and scheduler are initialised before any task is queued, because the tasks
        // save events and InitResultTask starts the scheduler.
        GameDataDatabase.getInstance().init(activity);
        ReportScheduler.getInstance().init(activity);
        // The three probes form one inner project. The outer project adds InitResultTask with
        // after(probeTasks), which orders it behind the probes, so the install events and the
        // scheduler start follow the time sync, GPU surface and IP lookup.
        Project probeTasks = new Project.Builder()
                .add(createSyncTimeTask())
                .add(createAchieveGpuTask())
                .add(createNetIpTask())
                .create();
        AlphaManager.getInstance(getContext())
                .addProject(new Project.Builder().add(probeTasks)
                        .add(createInitResultTask())
                        .after(probeTasks)
                        .create());
        // start launches the queued project; AchieveGpuTask and InitResultTask are built with
        // runOnUiThread true, while the two network tasks use ExceptionTask's constructor without
        // that flag.
        AlphaManager.getInstance(getContext()).start();
    }

    private Task createInitResultTask() {
        return new InitResultTask(this, "InitResultTask", true);
    }

    /**
     * Returns the live activity. If init never ran or the activity was collected, it logs a stack
     * trace and calls System.exit(0), ending the process instead of returning null.
     */
    public Activity getContext() {
        if (wrActivity == null || wrActivity.get() == null) {
            LogUtils.e("The main actvity was destroyed!");
            LogUtils.e("xy log out :" + Log.getStackTraceString(new Throwable()));
            System.exit(0);
        }
        return wrActivity.get();
    }

    public ConfigParams getConfigParams() {
        return configParams;
    }

    //达到显卡
    private Task createAchieveGpuTask() {
        // Flag true because the task adds a view to the window, which Android requires on the UI
        // thread.
        return new AchieveGpuTask(this, "AchieveGpuTask", true);
    }

    //同步时间
    private Task createSyncTimeTask() {
        return new SyncTimeTask(this, "SyncTimeTask");
    }

    //获取ip地址
    private Task createNetIpTask() {
        return new NetIpTask(this, "NetIpTask");
    }

    @Override
    public long now() {
        // The offset is written by SyncTimeTask as server time minus device time, and defaults to
        // 0 until then. Example: server 1000500 and device 1000000 give an offset of 500, so a
        // later device reading of 1002000 returns 1002500.
        long timeOffset = DeviceParams.getInstance().getLong("data_key_time_offset", 0L);
        return timeOffset + DeviceUtils2.now();
    }

    @Override
    public void onPause() {
        // Each lifecycle hook records one fixed code through addTag(int), which stores code ×
        // 10000 as a monitor event with isToUi false.
        addTag(9004);
    }

    @Override
    public void onResume() {
        addTag(9003);
    }

    public void onCreate() {
        addTag(9001);
    }

    @Override
    public void onStart() {
        addTag(9002);
        // Start and stop messages go straight to the socket, whereas wsSend only saves its
        // messages in the database.
        String message = SocketMessageBuilder.getInstance().buildOpMessage(SocketMessageBuilder.OP_TYPE_START);
        SocketSender.getInstance().sendDirectly(message);
    }


    @Override
    public void onStop() {
        addTag(9005);
        String message = SocketMessageBuilder.getInstance().buildOpMessage(SocketMessageBuilder.OP_TYPE_STOP);
        SocketSender.getInstance().sendDirectly(message);
    }

    @Override
    public void onDestroy() {
        addTag(9006);
        // The tag is saved first, then the socket connection is closed.
        SocketSender.getInstance().disconnect();
    }

    @Override
    public void wsSend(int op) {
        // Unlike onStart, this saves the built message as a SOCKET_DATA.SEND record instead of
        // calling sendDirectly.
        String message = SocketMessageBuilder.getInstance().buildOpMessage(op);
        CollectData collectData = new CollectData();
        collectData.setDataMap(message);
        collectData.setDataType(DataType.SOCKET_DATA.SEND);
        GameDataDatabase.getInstance().save(collectData);
    }

    public void socketLog(Object output) {
        // A null output is dropped. Anything else is serialized with fastjson and stored as
        // SOCKET_DATA.LOG.
        if (output == null) return;
        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(output));
        collectData.setDataType(DataType.SOCKET_DATA.LOG);
        GameDataDatabase.getInstance().save(collectData);
    }

    @Override
    public void wsSend(String serverJson) {
        // serverJson must be valid JSON; fastjson's parseObject throws on malformed text before
        // anything is saved.
        String message = SocketMessageBuilder.getInstance().buildDataMessage(JSON.parseObject(serverJson));
        CollectData collectData = new CollectData();
        collectData.setDataMap(message);
        collectData.setDataType(DataType.SOCKET_DATA.SEND);
        GameDataDatabase.getInstance().save(collectData);
    }

    @Override
    public void addTag(int op) {
        // Defaults isToUi to false.
        addTag(op, false);
    }

    @Override
    public void addTag(MonitorType type, int code, String msg) {
        // The caller's code fills the low four decimal digits, so it may be at most 9999; negative
        // codes are not rejected here.
        if (code > 9999) {
            throw new IndexOutOfBoundsException("The code can not gt 9999");
        }
        // Example: a type whose code is 3 with code 42 gives 3 × 10000 + 42 = 30042.
        int newCode = type.getCode() * 10000 + code;

        // The four trade and out types are stored with isToUi false, every other type with true.
        // All of them use data source 2, which sets them apart from addTag(int, boolean), which
        // uses source 1.
        if (type == MonitorType.MonitorTypeTradeStart ||
                type == MonitorType.MonitorTypeTradeSuccess ||
                type == MonitorType.MonitorTypeOutStart ||
                type == MonitorType.MonitorTypeOutSuccess) {
            addTag(newCode, msg, false, 2);
        } else {
            addTag(newCode, msg, true, 2);
        }
    }

    /**
     * Builds the common monitor record. A null message is stored as "NULL", and event_show is 1
     * for UI events and 2 otherwise. log_id is a lowercase UUID without dashes. ts comes from
     * DeviceUtils2.now and event_time from System.currentTimeMillis, so neither includes the
     * server offset that now() applies.
     */
    private void addTag(int code, String message, boolean isToUi, int dataSrc) {
        Map<String, Object> map = new HashMap<>();
        map.put("event_code", code);
        map.put("event_des", message == null ? "NULL" : message);
        map.put("event_show", isToUi ? 1 : 2);
        map.put("data_src", dataSrc);
        map.put("log_id", UUID.randomUUID().toString().replace("-", "").toLowerCase());
        map.put("ts", DeviceUtils2.now());
        map.put("event_time", System.currentTimeMillis());
        map.put("session_id", GeneralUtils.getSessionId());
        map.put("cat", "App");
        map.put("act", "Monitor");
        map.put("event_version", "v1.0");
        // event_type is looked up from the full combined code, not the caller's low part.
        map.put("event_type", MonitorType.getEventType(code));
        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(map));
        collectData.setDataType(DataType.BATCH_DATA.BATCH);
        GameDataDatabase.getInstance().save(collectData);
    }

    @Override
    public void addTag(int code, boolean isToUi) {
        // The op is shifted by 10000 with an empty low part and no bound check, so op 1101 is
        // stored as 11010000; the description comes from ActionComments.
        addTag(code * 10000, ActionComments.getComment(code), isToUi, 1);
        // Code 1000 also stores an activate record as a socket log, with its own log_id, the
        // session id and a device timestamp.
        if (code == 1000) {
            JSONObject object = new JSONObject();
            object.put("log_id", GeneralUtils.getUUID());
            object.put("op_type", SocketMessageBuilder.OP_TYPE_ACTIVATE);
            object.put("session_id", GeneralUtils.getSessionId());
            object.put("timestamp", DeviceUtils2.now());
            socketLog(object);
        }
    }

    @Override
    public void uploadGameInfo(String cat, String act, Map value) {
        // Only cat/act pairs known to LogTemplates are accepted. Any other pair is logged and
        // dropped without saving.
        if (!LogTemplates.hasTemplateField(cat, act)) {
            LogUtils.e("cat or act is error! \n" + "cat:" + cat + "\n" + "act:" + act + "\n" + "value:" + value);
            return;
        }
        Map<String, Object> newMap = new HashMap<>();
        newMap.put("ic", "TrackEvent");
        newMap.put("cat", cat);
        newMap.put("act", act);
        // putAll runs last, so keys in value named ic, cat or act replace the fixed ones; a null
        // value makes HashMap.putAll throw NullPointerException.
        newMap.putAll(value);
        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(newMap));
        collectData.setDataType(DataType.RAPID_DATA.GAME_LOG);
        GameDataDatabase.getInstance().save(collectData);
    }

    @Override
    @Deprecated
    public void addBatchDataEvent(String key, String value) {
        CollectData collectData = new CollectData();
        BatchEventModel batchEventModel = new BatchEventModel(key, value);
        // The bean is converted to a map and saved as BATCH data, without the monitor fields that
        // addTag adds.
        collectData.setDataMap(JSON.toJSONString(MapUtils.obj2map(batchEventModel)));
        collectData.setDataType(DataType.BATCH_DATA.BATCH);
        GameDataDatabase.getInstance().save(collectData);
    }

    @Override
    @Deprecated
    public <T extends BatchEventModel> void addBatchDataEvent(T value) {
        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(MapUtils.obj2map(value)));
        collectData.setDataType(DataType.BATCH_DATA.BATCH);
        GameDataDatabase.getInstance().save(collectData);
    }

    @Override
    public <T extends UserExtraData> void addGameDataEvent(T userExtraData) {
        LogUtils.d("数据上报：\n" + userExtraData);
        Map<String, Object> map = new HashMap<>();
        // The data type and both role times are normalised through DataFormatUtils.obj2Basis; the
        // other getters are stored as returned.
        map.put("type", DataFormatUtils.obj2Basis(userExtraData.getDataType(),""));
        map.put("sid", userExtraData.getServerID());
        map.put("sname", userExtraData.getServerName());
        map.put("rid", userExtraData.getRoleID());
        map.put("rname", userExtraData.getRoleName());
        map.put("rlevel", userExtraData.getRoleLevel());
        map.put("money", userExtraData.getMoneyNum());
        map.put("rctime", DataFormatUtils.obj2Basis(userExtraData.getRoleCTime(),""));
        map.put("rltime", DataFormatUtils.obj2Basis(userExtraData.getRoleLevelIMTime(),""));
        map.put("pfid", userExtraData.getProfessionID());
        map.put("pfname", userExtraData.getProfession());
        map.put("gender", userExtraData.getGender());
        map.put("power", userExtraData.getPower());
        map.put("vip", userExtraData.getVip());
        map.put("partyid", userExtraData.getPartyID());
        map.put("partyname", userExtraData.getPartyName());
        map.put("partyrid", userExtraData.getPartyRoleID());
        map.put("partyrname", userExtraData.getPartyRoleName());
        map.put("openid", userExtraData.getOpenId());
        // certificate is added only for a non-empty openid. Its bytes, taken in the platform
        // default charset, are encrypted by the native AES helper and then Base64-encoded.
        if (!StringUtils.isEmpty(userExtraData.getOpenId())) {
            map.put("certificate", Base64.encode(GalvaFenNativeUtils.encodeByAES(userExtraData.getOpenId().getBytes())));
        }
        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(map));
        collectData.setDataType(DataType.RAPID_DATA.GAME_STATE_LOG);
        // Data type 3 overrides the default state-log type with ROLE_UP_LEVEL; the map content is
        // the same.
        if (userExtraData.getDataType() == 3) {
            collectData.setDataType(DataType.RAPID_DATA.ROLE_UP_LEVEL);
        }
        GameDataDatabase.getInstance().save(collectData);
    }


    @Override
    public void addError(String exceptionInfo) {
        // Like the monitor records, the exception record carries session_id, and it is saved under
        // the ERROR data type.
        Map<String, Object> map = new HashMap<>();
        map.put("cat", "App");
        map.put("act", "Exception");
        map.put("ic", "TrackEvent");
        map.put("des", "exception");
        map.put("session_id", GeneralUtils.getSessionId());
        map.put("exception_info", exceptionInfo);
        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(map));
        collectData.setDataType(DataType.RAPID_DATA.ERROR);
        GameDataDatabase.getInstance().save(collectData);
    }

    @Override
    public void addUpdateEvent(String nvn) {
        Map<String, Object> map = new HashMap<>();
        map.put("cat", "App");
        map.put("act", "Update");
        map.put("ic", "TrackEvent");
        map.put("des", "Update");
        map.put("nvn", nvn);
        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(map));
        collectData.setDataType(DataType.RAPID_DATA.UPDATE);
        GameDataDatabase.getInstance().save(collectData);
    }

    /**
     * Package-private and final; InitResultTask calls it. A shared-preferences flag makes the
     * install event one-time. Tag 1104, the event, the flag and tag 1105 are written in that
     * order, so a run that stops before the flag is written reports the install again next time.
     */
    final void addInstallEvent() {
        if (GalvaFenSharedPUtils.getBoolean(getContext(), "GalvaFenInstallReported", false)) {
            LogUtils.d("安装事件已经添加");
            return;
        }
        //添加标记
        addTag(1104);
        Map<String, Object> map = new HashMap<>();
        map.put("cat", "App");
        map.put("act", "Install");
        map.put("ic", "TrackEvent");
        map.put("des", "install");

        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(map));
        collectData.setDataType(DataType.RAPID_DATA.INSTALL);
        GameDataDatabase.getInstance().save(collectData);
        //添加标记
        GalvaFenSharedPUtils.putBoolean(getContext(), "GalvaFenInstallReported", true);
        //添加标记
        addTag(1105);
    }

    /**
     * Has no once-only guard, unlike addInstallEvent; InitResultTask calls it only for the COVER
     * install status.
     */
    public void addReinstallEvent() {
        Map<String, Object> map = new HashMap<>();
        map.put("cat", "App");
        map.put("act", "ReInstall");
        map.put("ic", "TrackEvent");
        map.put("des", "ReInstall");
        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(map));
        collectData.setDataType(DataType.RAPID_DATA.REINSTALL);
        GameDataDatabase.getInstance().save(collectData);
    }

    /**
     * Like addReinstallEvent, this has no guard; InitResultTask calls it only for the UPGRADE
     * status.
     */
    public void addUpgradeEvent() {
        Map<String, Object> map = new HashMap<>();
        map.put("cat", "App");
        map.put("act", "Upgrade");
        map.put("ic", "TrackEvent");
        map.put("des", "Upgrade");
        map.put("on", "oversion");
        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(map));
        collectData.setDataType(DataType.RAPID_DATA.UPGRADE);
        GameDataDatabase.getInstance().save(collectData);
    }

    @Override
    public void addPoster(int adType, ADStatus adStatus, String adId, String showId, String gameId, String account) {
        Map<String, Object> map = new HashMap<>();
        // Maps the status to a string action code: Expose 1, SHOW 2, CLICK 3, CLOSE 4, with any
        // other status falling back to 2. A null adStatus makes the switch throw
        // NullPointerException.
        switch (adStatus) {
            case Expose:
                map.put("action_type", "1");
                break;
            case SHOW:
                map.put("action_type", "2");
                break;
            case CLICK:
                map.put("action_type", "3");
                break;
            case CLOSE:
                map.put("action_type", "4");
                break;
            default:
                map.put("action_type", "2");
                break;
        }
        map.put("ad_type", adType);
        map.put("cat", "GuangGao");
        map.put("act", "Data");
        map.put("ic", "TrackEvent");
        map.put("des", "guangao");
        map.put("ad_id", adId);
        map.put("user_id", account);
        map.put("show_id", showId);
        // gameId is stored under server_sid, matching the serverSid name the interface gives this
        // parameter.
        map.put("server_sid", gameId);
        CollectData collectData = new CollectData();
        collectData.setDataMap(JSON.toJSONString(map));
        collectData.setDataType(DataType.RAPID_DATA.AD_LOG);
        GameDataDatabase.getInstance().save(collectData);
    }
}
