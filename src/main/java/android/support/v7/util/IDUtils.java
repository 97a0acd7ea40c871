/*
 * Looks up resource ids for RecyclerView code in two ways. get asks Resources.getIdentifier by
 * type and name in the application package, and getDimen and getId use it. getStyleable and
 * getStyleableArray instead read fields of a runtime-chosen R class through reflection. That R
 * class is fixed by init, which needs mContext set first. It tries the assets-configured
 * XMLPackageName, then the package's R, then a fixed SDK R class.
 */
package android.support.v7.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Properties;

public class IDUtils
{
    /**
     * Used by every lookup, so set it before init or any getter; get calls getResources on it
     * directly.
     */
    public static Context mContext;

    static String rClassName;

    private static int get(String defType, String name)
    {
        Resources resources = mContext.getResources();
        // The name is resolved only within the application's own package, whatever rClassName
        // holds.
        int id = resources.getIdentifier(name, defType,
                mContext.getPackageName());
        // getIdentifier returns 0 when nothing matches; the error is only logged, and callers
        // still get 0 back.
        if (id <= 0) {
            Log.e("RecyclerView", "resource " + defType +"."+name + " is not defined!");
        }
        return  id;
    }

    private static Properties getConfig(Context context)
    {
        try {
            AssetManager assets = context.getAssets();
            Properties properties = new Properties();
            // If the properties asset is absent, the IOException is caught below and null tells
            // init to skip the configured name.
            try (InputStreamReader inputStreamReader = new InputStreamReader(assets.open("xy_developer_config.properties"),"utf-8")) {
                properties.load(inputStreamReader);
            }
            return properties;
        } catch (IOException e) {
            return null;
        }
    }

    public static int getDimen(String name)
    {
        return get("dimen", name);
    }

    public static int getId(String name)
    {
        return get("id",name);
    }

    private static Object getResourceId(String name, String defType)
    {
        try {
            // Before init, rClassName is null and forName throws; the catch prints the trace and
            // null is returned.
            Class<?> rclass = Class.forName(rClassName);
            for (Class item : rclass.getClasses()) {
                if (item.getSimpleName().equals(defType)) {
                    for (Field itemField : item.getFields()) {
                        if (itemField.getName().equals(name))
                            return itemField.get(null);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int getStyleable(String name)
    {
        // If the field is not found, the null result fails this unboxing cast with
        // NullPointerException.
        return (int) getResourceId(name,"styleable");
    }

    public static int[] getStyleableArray(String name)
    {
        return (int[]) getResourceId(name,"styleable");
    }

    public static void init()
    {
        // R class lookup order: configured package, application package, SDK fallback
        Properties config = getConfig(mContext);
        if (config!=null){
            // An absent key gives null, which isEmpty counts as empty, so the package R class is
            // tried next.
            rClassName = config.getProperty("XMLPackageName");
            if (!TextUtils.isEmpty(rClassName) && isExistClass(rClassName)){
                return ;
            }
        }
        rClassName = mContext.getPackageName()+".R";
        if (isExistClass(rClassName)){
            return ;
        }
        rClassName = "com.galvafen.sdk.p.R";
        if (isExistClass(rClassName)){
            return;
        }
        if (!isExistClass(rClassName)){
            // Thrown only when no candidate class loads; rClassName keeps the last name tried.
            throw new RuntimeException("重新编译的RecyclerView查找不到自定义属性，请不要定义ApplicationID\n如果必须使用，请在assets/xy_developer_config.properties中最后一行添加：XMLPackageName=此处值，为androidmanifest.xml中的packageName的值");
        }
    }

    private static boolean isExistClass(String className)
    {
        try {
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
