/*
 * Part of the example game's stand-in: the game's own Application work, which the SDK's
 * Application hands on to the listener named by the meta-data GALVAFEN_APPLICATION_PROXY_NAME.
 */
package com.galvafen.example;

import android.content.Context;
import android.content.res.Configuration;

import com.galvafen.sdk.i.IApplicationListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExampleApplicationListener implements IApplicationListener {

    /** Every Application callback the game got. */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static void print(String line) {
        CALLS.add(line);
        System.out.println("[app] " + line);
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        print("onProxyAttachBaseContext");
    }

    @Override
    public void onProxyCreate() {
        print("onProxyCreate");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration config) {
        print("onProxyConfigurationChanged");
    }

    @Override
    public void onProxyTerminate() {
        print("onProxyTerminate");
    }
}
