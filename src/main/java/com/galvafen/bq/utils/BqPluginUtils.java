/*
 * Loads the tracking plugin named in assets/xy_plugin_config.xml. loadPluginNameByXml reads the
 * name attribute of the first data element inside the first datas element, and loadPlugin builds
 * that class through ReflexUtils.newInstance as an IBQPlugin. Any failure is logged and turns into
 * a null return, so callers must handle a null plugin. Failures include a missing asset, a missing
 * element, or a class that is not an IBQPlugin.
 */
package com.galvafen.bq.utils;

import android.content.Context;

import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * @描述: 读取插件配置
 */
public class BqPluginUtils {

    private static final String XY_PLUGIN_CONFIG_NAME = "xy_plugin_config.xml";

    public static IBQPlugin loadPlugin(Context context){
        String name = "";
        try {
            name = loadPluginNameByXml(context);
            // A class that is not an IBQPlugin fails this cast and is caught below like any other
            // error.
            return (IBQPlugin) ReflexUtils.newInstance(name);
        } catch (Exception e) {
            LogUtils.d("未加载到插件配置"+XY_PLUGIN_CONFIG_NAME);
        }
        return null;
    }

    /**
     * 获取配置插件名称
     * @param context
     * @return
     * @throws ParserConfigurationException
     * @throws IOException
     * @throws SAXException
     */
    private static String loadPluginNameByXml(Context context) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory docFactory=DocumentBuilderFactory.newInstance();
        docFactory.setValidating(false);
        docFactory.setNamespaceAware(true);
        DocumentBuilder builder=docFactory.newDocumentBuilder();
        Document doc;
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream inputStream = context.getAssets().open(XY_PLUGIN_CONFIG_NAME)) {
            doc = builder.parse(inputStream);
        }
        // For <datas><data name="..."/></datas> the name value is returned. If either element is
        // absent, item(0) is null and the next line throws a NullPointerException, which
        // loadPlugin catches.
        Element root = (Element)doc.getElementsByTagName("datas").item(0);
        Element element = (Element) root.getElementsByTagName("data").item(0);
        return element.getAttribute("name");
    }
}
