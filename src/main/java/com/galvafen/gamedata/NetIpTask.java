/*
 * Asks the data server's getIp endpoint for an address in a blocking call and stores the response
 * body in DeviceParams under the IP key. Any failure is rethrown unchanged to the ExceptionTask
 * base.
 */
package com.galvafen.gamedata;

import com.galvafen.gamedata.http.DataServerApi;
import com.galvafen.gamedata.utils.DeviceParams;
import com.galvafen.sdk.common.http.HttpManager;
import com.galvafen.sdk.common.task.ExceptionTask;

class NetIpTask extends ExceptionTask {

    final GalvaFenGameData gameData;

    NetIpTask(GalvaFenGameData gameData,String name) {
        super(name);
        this.gameData = gameData;
    }

    @Override
    public void ignoreExceptionRun() {
        DataServerApi api = HttpManager.create(DataServerApi.class);
        try {
            // execute() runs the request synchronously inside the task, and whatever body it
            // returns is stored as is.
            String ip = api.getIp().execute().body();
            DeviceParams.getInstance().put("data_key_ipa_address", ip);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave a method that declares none. The
        // RuntimeException return type only lets callers write throw, and the method never returns
        // normally.
        throw (T) thrown;
    }
}
