/*
 * Resolves styleable attribute values through reflection on an R class picked at runtime. Assign
 * mContext first, then call init. init reads an optional assets properties file and stores in
 * rClassName the first R class name that loads: the configured XMLPackageName, then the
 * application package's R, then a fixed SDK R class. getStyleable and getStyleableArray then read
 * public static fields of that class's nested styleable class.
 */
package android.support.constraint;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Properties;

public class IDUtils
{
    /**
     * Must be assigned before init, which uses it for assets and the package name.
     */
    public static Context mContext;

    static String rClassName;

    private static Properties getConfig(Context context)
    {
        try {
            AssetManager assets = context.getAssets();
            Properties properties = new Properties();
            // A missing asset throws IOException, which is caught below, so null is returned and
            // init skips the configured name.
            try (InputStreamReader inputStreamReader = new InputStreamReader(assets.open("xy_developer_config.properties"),"utf-8")) {
                properties.load(inputStreamReader);
            }
            return properties;
        } catch (IOException e) {
            return null;
        }
    }

    private static Object getResourceId(String name, String defType)
    {
        try {
            // If init has not run, rClassName is null and forName throws; the catch prints the
            // trace and the method returns null.
            Class<?> rclass = Class.forName(rClassName);
            for (Class item : rclass.getClasses()) {
                if (item.getSimpleName().equals(defType)) {
                    for (Field itemField : item.getFields()) {
                        // Matching is by exact field name; static fields need no instance, so null
                        // is passed to get.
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
        // An unknown name gives null, and unboxing it in this cast throws NullPointerException.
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
            // A missing key yields null, which TextUtils.isEmpty treats as empty, so the search
            // moves on to the package R class.
            rClassName = config.getProperty("XMLPackageName");
            if (!TextUtils.isEmpty(rClassName) && isExistClass(rClassName)){
                return;
            }
        }
        rClassName = mContext.getPackageName()+".R";
        if (isExistClass(rClassName)){
            return;
        }
        rClassName = "com.galvafen.sdk.p.R";
        if (isExistClass(rClassName)){
            return;
        }
        if (!isExistClass(rClassName)){
            // Reached only when no candidate loads, and rClassName still holds the last name
            // tried; the message points to the XMLPackageName property in the assets config file.
            throw new RuntimeException("重新编译的ConstraintLayout查找不到自定义属性，请不要定义ApplicationID\n如果必须使用，请在assets/xy_developer_config.properties中最后一行添加：XMLPackageName=此处值，为androidmanifest.xml中的packageName的值");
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
