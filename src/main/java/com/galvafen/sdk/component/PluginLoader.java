/*
 * Chooses and builds the IChannel implementation, then keeps a dynamic proxy around it in a static
 * field that getChannel returns. Without the config asset, loadPlugin instantiates a fixed class
 * if it can be loaded, otherwise a ModelChannel with default model classes. With the asset, it
 * parses plugin elements into a type-to-class map and builds either a full channel (type 3) or a
 * ModelChannel from a user model (type 1) and a pay model (type 2). In both paths the activity and
 * the instance itself are injected into public fields before wrapping. ModelChannel creates its
 * models in init and forwards each channel call to the user or pay model, skipping calls the model
 * reports as unsupported.
 */
package com.galvafen.sdk.component;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.adatper.IChannelAdapter;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;
import com.galvafen.sdk.entity.PayParams;
import com.galvafen.sdk.i.IChannel;
import com.galvafen.sdk.model.IBaseModel;
import com.galvafen.sdk.model.IPay;
import com.galvafen.sdk.model.IUser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PluginLoader {

    private static PluginLoader instance;
    private static final String configFile = "xy_plugin_config.xml";
    private static final String channelClassName = "com.galvafen.sdk.p.GalvaFenChannelSDK";
    /**
     * Stays null until a load succeeds; getChannel returns it as is, so callers must handle null.
     */
    private static IChannel channel;//此处为代理对象

    public static PluginLoader getInstance() {
        if (instance == null) {
            synchronized (PluginLoader.class) {
                if (instance == null) {
                    instance = new PluginLoader();
                }
            }
        }
        return instance;
    }

    //包装为代理对象
    private IChannel wrapWithProxy(IChannel channelSDK) {
        // The proxy implements only the interfaces the concrete class lists directly, so a class
        // that gets IChannel only through a superclass produces a proxy the IChannel cast rejects;
        // every call on the proxy goes through ChannelInvocationHandler.
        return (IChannel) Proxy.newProxyInstance(
                IChannel.class.getClassLoader(),
                channelSDK.getClass().getInterfaces(),
                new ChannelInvocationHandler(this, channelSDK));
    }

    //mActivity反射注入(主要针对适配器模式)
    private void injectActivity(Activity activity, IChannel channelSDK) {
        Field mActivityField;
        try {
            // getField sees public fields only, inherited ones included, which is how
            // ModelChannel's mActivity from IChannelAdapter is found; a missing field prints a
            // stack trace and skips the rest, including mInstance.
            mActivityField = channelSDK.getClass().getField("mActivity");
            mActivityField.setAccessible(true);
            mActivityField.set(channelSDK, activity);

            //mInstance反射注入(特殊处理)
            Field mInstanceField = channelSDK.getClass().getField("mInstance");
            mInstanceField.setAccessible(true);
            // Points mInstance at the channel itself, not at the proxy created afterwards.
            mInstanceField.set(channelSDK, channelSDK);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public static IChannel getChannel() {
        return channel;
    }

    public void loadPlugin(Activity activity) {
        IChannel channelSDK = null;
        try {
            //A.直接引入渠道SDK代码
            if (!DeviceUtils2.assetsContains(activity, configFile)) {
                IChannel directChannel;
                if (ReflexUtils.hasClassByName(channelClassName)) {
                    // Class.newInstance needs an accessible no-argument constructor.
                    directChannel = (IChannel) Class.forName(channelClassName).newInstance();
                } else {
                    // ModelChannel is an inner class bound to this loader; its no-argument form
                    // keeps the two default model class names.
                    directChannel = new ModelChannel();
                }
                injectActivity(activity, directChannel);
                channel = wrapWithProxy(directChannel);
                return;
            }
            //B.采用插件配置方式
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(false);
            dbf.setNamespaceAware(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document pluginDoc;
            // try-with-resources closes the asset stream even when parsing throws.
            try (InputStream configStream = activity.getAssets().open(configFile)) {
                pluginDoc = db.parse(configStream);
            }
            Element element = pluginDoc.getDocumentElement();
            // A document without plugin elements leaves the map empty, and then neither branch
            // below assigns channelSDK.
            NodeList plugins = element.getElementsByTagName("plugin");
            //保存插件相关信息
            Map<String, String> pluginMap = new HashMap<String, String>();
            if (plugins == null) {
                LogUtils.e("Configuration file error, please check the configuration file \"xy_plugin_config. XML\"");
                return;
            }
            //获取插件信息
            for (int i = 0; i < plugins.getLength(); i++) {
                Element plugin = (Element) plugins.item(i);
                String type = plugin.getAttribute("type");
                String name = plugin.getAttribute("name");
                // A later plugin with the same type replaces an earlier one in the map.
                pluginMap.put(type, name);
            }
            // Type 3 takes precedence over 1 and 2; a user model without a pay model, or the
            // reverse, matches neither branch and leaves channelSDK null.
            if (pluginMap.containsKey("3")) {
                //3-channelSDK
                channelSDK = (IChannel) Class.forName(pluginMap.get("3")).newInstance();
            } else if (pluginMap.containsKey("1") && pluginMap.containsKey("2")) {
                //1-用户Model,2-支付Model
                String userModelClzName = pluginMap.get("1");
                String payModelClzName = pluginMap.get("2");
                //封装
                channelSDK = new ModelChannel(userModelClzName, payModelClzName);
            }
            // With channelSDK null this throws NullPointerException, which the outer catch logs;
            // channel then keeps whatever value it had before.
            injectActivity(activity, channelSDK);
            channel = wrapWithProxy(channelSDK);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            // Checks the static field, so a failed reload after an earlier success logs nothing
            // here.
            if (channel == null) {
                LogUtils.e("Error: Failed to load plug-in!");
            }
        }
    }

    /**
     * Adapts a separate user model and pay model to IChannel. The models are built in init from
     * class names, so calls made before init find them null and only log.
     */
    public class ModelChannel extends IChannelAdapter implements IChannel {
         public IUser userModel;//用户model
         public IPay payModel;//支付model

        /**
         * Defaults used by the no-argument constructor; the two-argument constructor replaces
         * both.
         */
        String userModelClassName = "com.galvafen.sdk.p.DefaultUserModel";
        String payModelClassName = "com.galvafen.sdk.p.DefaultPayModel";

        public ModelChannel() {}

        public ModelChannel(String userModelClassName, String payModelClassName) {
            this.userModelClassName=userModelClassName;
            this.payModelClassName=payModelClassName;
        }

        //实体化Model对象
        public <T extends IBaseModel> T createModel(String modelName, Activity activity) {
            try {
                Class clazz = Class.forName(modelName);
                Constructor constructor = clazz.getDeclaredConstructor(Activity.class);
                return (T) constructor.newInstance(activity);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("", e);
                return null;
            }
        }

        @Override
        public void init() {
            try {
                // mActivity must already have been injected, or the models receive null; a model
                // that fails to load stays null and its calls are skipped later.
                userModel=createModel(userModelClassName,mActivity);
                payModel=createModel(payModelClassName,mActivity);
                LogUtils.d("Channel SDK loaded successfully!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void authAntiAddiction() {
            // The method is delegated unless the model is missing or declares it unsupported.
            if (userModel == null || !userModel.isSupportMethod("authAntiAddiction")) {
                LogUtils.d(userModelClassName + " is not support authAntiAddiction");
                return;
            }
            // The supported-method name checked above differs from the method called here, so the
            // model must report support for authAntiAddiction to reach queryAuthentication.
            userModel.queryAuthentication();
        }

        @Override
        public void exit() {
            if (userModel == null || !userModel.isSupportMethod("exit")) {
                LogUtils.d(userModelClassName + " is not support exit");
                return;
            }
            userModel.exit();
        }

        @Override
        public void hideFloatMenu() {
            if (userModel == null || !userModel.isSupportMethod("hideFloatMenu")) {
                LogUtils.d(userModelClassName + " is not support hideFloatMenu");
                return;
            }
            userModel.hideFloatMenu();
        }

        @Override
        public void login() {
            if (userModel == null || !userModel.isSupportMethod("login")) {
                LogUtils.d(userModelClassName + " is not support login");
                return;
            }
            userModel.login();
        }

        @Override
        public void logout() {
            if (userModel == null || !userModel.isSupportMethod("logout")) {
                LogUtils.d(userModelClassName + " is not support logout");
                return;
            }
            userModel.logout();
        }

        @Override
        public void pay(PayParams payParams) {
            // Only the pay model is consulted here, so pay works even when the user model failed
            // to load.
            if (payModel == null || !payModel.isSupportMethod("pay")) {
                LogUtils.d(payModelClassName + " is not support pay");
                return;
            }
            //payParams类型转换
            String payJson = JSON.toJSONString(payParams);
            com.galvafen.sdk.model.PayParams modelPayParams =
                    JSON.parseObject(payJson, com.galvafen.sdk.model.PayParams.class);
            payModel.pay(modelPayParams);
        }

        @Override
        public void showAccountCenter() {
            if (userModel == null || !userModel.isSupportMethod("showAccountCenter")) {
                LogUtils.d(userModelClassName + " is not support showAccountCenter");
                return;
            }
            userModel.showAccountCenter();
        }

        @Override
        public void showFloatMenu() {
            if (userModel == null || !userModel.isSupportMethod("showFloatMenu")) {
                LogUtils.d(userModelClassName + " is not support showFloatMenu");
                return;
            }
            userModel.showFloatMenu();
        }

        @Override
        public void submitExtraData(UserExtraData userExtraData) {
            if (userModel == null || !userModel.isSupportMethod("submitExtraData")) {
                LogUtils.d(userModelClassName + " is not support submitExtraData");
                return;
            }
            userModel.submitExtraData(userExtraData);
        }

        @Override
        public void switchLogin() {
            if (userModel == null || !userModel.isSupportMethod("switchLogin")) {
                LogUtils.d(userModelClassName + " is not support switchLogin");
                return;
            }
            userModel.switchLogin();
        }
    }
}
