/*
 * Base for channel plugins. It supplies empty IChannel methods, so a plugin overrides only what it
 * supports. isSupportMethod reports which of those methods the concrete subclass itself declares,
 * and builds that answer once from reflection.
 */
package com.galvafen.sdk.adatper;

import android.app.Activity;

import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.entity.PayParams;
import com.galvafen.sdk.i.IChannel;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 接口适配类
 */
public abstract class IChannelAdapter implements IChannel {

    /**
     * Set by PluginLoader when it loads the channel.
     */
    public Activity mActivity;
    public IChannel mInstance;

    /**
     * Cache of supported method names. It holds names only, so overloads are not told apart and a
     * name can appear more than once.
     */
    ArrayList<String> supportMethodList = new ArrayList<>();

    @Override
    public boolean isSupportMethod(String method) {
        // An empty list means not yet computed; once filled, it always contains isSupportMethod,
        // so the scan does not run again.
        if (supportMethodList.size() == 0) {
            // getDeclaredMethods on the runtime subclass lists only what the plugin itself
            // declares, while getMethods here lists every public method of this class, inherited
            // ones included.
            Method[] declaredMethods = this.getClass().getDeclaredMethods();
            Method[] methods = IChannelAdapter.class.getMethods();
            if (declaredMethods == null || declaredMethods.length == 0 ||
                    methods == null || methods.length == 0) {
                return false;
            }
            // A declared method counts when a public method has the same name and return type;
            // parameter types are not compared. Example: a plugin declaring only login() and
            // pay(PayParams) yields [login, pay, isSupportMethod], so "logout" returns false.
            for (int i = 0; i < methods.length; i++) {
                for (Method declaredMethod : declaredMethods) {
                    if (declaredMethod.getName().equals(methods[i].getName()) && declaredMethod.getReturnType().equals(methods[i].getReturnType())) {
                        supportMethodList.add(declaredMethod.getName());
                    }
                }
            }
            // Added by hand so the query method itself always reports as supported, even when a
            // subclass does not redeclare it.
            supportMethodList.add("isSupportMethod");
        }
        return supportMethodList.contains(method);
    }

    @Override
    public void init() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void authAntiAddiction() {

    }

    @Override
    public void pay(PayParams params) {

    }

    @Override
    public void submitExtraData(UserExtraData data) {

    }

    @Override
    public void showFloatMenu() {

    }

    @Override
    public void hideFloatMenu() {

    }

    @Override
    public void showAccountCenter() {

    }

    @Override
    public void exit() {

    }

}
