/*
 * Application-level hooks for create, attachBaseContext, terminate and configuration changes,
 * typed as an IBaseListener.
 */
package com.galvafen.sdk.i;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener extends IBaseListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
