/*
 * Fetches the remote VariableSetting with a blocking HTTP call, copies its stats URLs into
 * Constant.DATA.URL and stores the setting on CoreInnerSDK.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.http.HttpManager;
import com.galvafen.sdk.common.task.ExceptionTask;
import com.galvafen.sdk.entity.VariableSetting;
import com.galvafen.sdk.http.CoreServerAPi;

import java.io.IOException;

final class InitRemoteConfigTask extends ExceptionTask {

    InitRemoteConfigTask(String name, boolean runOnUiThread) {
        super(name, runOnUiThread);
    }

    @Override
    public void ignoreExceptionRun() throws IOException {
        // execute() is synchronous, which is why TaskFactory runs this task off the UI thread. An
        // IOException here leaves the previous setting in place.
        VariableSetting setting = HttpManager.create(CoreServerAPi.class)
                .init().execute().body();
        Constant.DATA.URL.ADDITION = setting.getSupport().getLinkStatsAdditionUrl();
        Constant.DATA.URL.WEB_SOCKET = setting.getSupport().getLinkStatsUrl();
        CoreInnerSDK.getInstance().setRemoteSetting(setting);
    }


}
