/*
 * Runs the server-time request in a blocking call within the task and parses the body as a long.
 * It then writes either the offset or zero, and any failure is rethrown unchanged to the
 * ExceptionTask base.
 */
package com.galvafen.gamedata;

import com.galvafen.gamedata.http.DataServerApi;
import com.galvafen.gamedata.utils.DeviceParams;
import com.galvafen.sdk.common.http.HttpManager;
import com.galvafen.sdk.common.task.ExceptionTask;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils2;

/**
 * Stores the difference between server and device time, which GalvaFenGameData.now adds back.
 */
class SyncTimeTask extends ExceptionTask {

    final GalvaFenGameData gameData;

    SyncTimeTask(GalvaFenGameData gameData, String name) {
        super(name);
        this.gameData = gameData;
    }

    @Override
    public void ignoreExceptionRun() {
        DataServerApi api = HttpManager.create(DataServerApi.class);
        try {
            String body = api.getServerTime().execute().body();
            // 0L is the fallback passed to obj2Basis, and a result of 0 is treated as having no
            // usable server time.
            long serverTime = DataFormatUtils.obj2Basis(body, 0L);
            if (serverTime == 0) {
                // This resets any earlier offset, so now() goes back to plain device time.
                DeviceParams.getInstance().put("data_key_time_offset", 0);
                return;
            }
            // Device time is read after the response arrives, so the response's transit time
            // lowers the offset slightly. Example: server 5000 and device 4200 give an offset of
            // 800, so now() reports 4300 as 5100.
            long offset = serverTime - DeviceUtils2.now();
            DeviceParams.getInstance().put("data_key_time_offset", offset);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The same unchecked-cast rethrow as in NetIpTask; it never returns normally.
        throw (T) thrown;
    }
}
