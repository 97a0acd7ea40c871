/*
 * Looks up Android resource identifiers by type and name in the app's own package. Most getters
 * pass a fixed type string to one shared helper that logs a warning when the lookup finds nothing.
 * Attribute IDs can also be resolved through the current theme. Styleable values are read by
 * reflection from the public nested classes of up to three generated R classes, which are
 * collected into a static list on first use.
 */
package com.galvafen.sdk.common.utils;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GalvaFenResourceUtils {

    private final static String TAG = GalvaFenResourceUtils.class.getSimpleName();

    /**
     * Returns 0 when the name is unknown, because getIdentifier yields 0 then; the warning is
     * logged and that 0 is handed to the caller unchanged.
     */
    private static int get(Context context, String type, String name) {
        int identifier = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (identifier <= 0) {
            Log.w(TAG, "resource " + type + "." + name + " is not defined!");
        }
        return identifier;
    }

    public static int getAnim(Context context, String name) {
        return get(context, "anim", name);
    }

    public static int getArray(Context context, String name) {
        return get(context, "array", name);
    }

    /**
     * Bypasses the shared helper, so a missing attribute returns 0 without any warning.
     */
    public static int getAttrID(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    public static int getAttrResourceId(Context context, String name) {
        TypedValue value = new TypedValue();
        // The final true makes resolveAttribute follow references, so resourceId names the
        // resource the attribute finally points to; if resolution fails, the fresh TypedValue
        // keeps resourceId at 0.
        context.getTheme().resolveAttribute(getAttrID(context, name), value, true);
        return value.resourceId;
    }

    public static int getColor(Context context, String name) {
        return get(context, "color", name);
    }

    public static int getDimen(Context context, String name) {
        return get(context, "dimen", name);
    }

    public static int getDrawable(Context context, String name) {
        return get(context, "drawable", name);
    }

    public static int getId(Context context, String name) {
        return get(context, "id", name);
    }

    public static int getInteger(Context context, String name) {
        return get(context, "integer", name);
    }

    public static int getLayout(Context context, String name) {
        return get(context, "layout", name);
    }

    public static int getMipMap(Context context, String name) {
        return get(context, "mipmap", name);
    }

    public static int getRaw(Context context, String name) {
        return get(context, "raw", name);
    }

    /**
     * Ordered list of R classes searched by getResourceId; the first match wins, so the app's own
     * R takes precedence over the two added after it.
     */
    static List<Class<?>> reflexRClass;
    /**
     * Searches each cached R class for a nested class whose simple name equals clazz and returns
     * its static field named findName, or null when nothing matches or reflection throws.
     */
    private static synchronized Object getResourceId(Context context, String findName, String clazz) {
        try {
            // The list is built once per process and never rebuilt. Lookups are synchronized, so
            // no caller sees it half built.
            if (reflexRClass == null) {
                String rClass = context.getPackageName() + ".R";
                // An empty result here means no third R class is added to the list.
                String tRClass = DeviceUtils2.getT("XMLPackageName", "");
                reflexRClass = new ArrayList<>();
                //添加APP包名
                if (ReflexUtils.hasClassByName(rClass)) {
                    reflexRClass.add(Class.forName(rClass));
                }
                //添加渠道包名
                if (ReflexUtils.hasClassByName("com.galvafen.sdk.p.R")) {
                    reflexRClass.add(Class.forName("com.galvafen.sdk.p.R"));
                }
                //添加父渠道包名
                if (!StringUtils.isEmpty(tRClass)) {
                    if (ReflexUtils.hasClassByName(tRClass)) {
                        reflexRClass.add(Class.forName(tRClass));
                    }
                }
            }
            // The outer loop follows list order, so a name defined in several R classes resolves
            // to the first one.
            for (Class<?> rootClass : reflexRClass) {
                for (Class<?> innerClass : rootClass.getClasses()) {
                    if (innerClass.getSimpleName().equals(clazz)) {
                        // 获取内部类中所有字段
                        Field[] fields = innerClass.getFields();
                        for (Field field : fields) {
                            // 寻找想要的元素
                            if (field.getName().equals(findName)) {
                                // Passing null reads a static field; the value comes back boxed,
                                // so an int field arrives as Integer and an int[] field as the
                                // array itself.
                                return field.get(null);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    public static String getStrValue(Context context, String name) {
        // A missing string gives id 0, which Resources.getString rejects with a NotFoundException.
        return context.getResources().getString(getString(context, name));
    }

    public static int getString(Context context, String name) {
        return get(context, "string", name);
    }

    public static int getStyle(Context context, String name) {
        return get(context, "style", name);
    }

    public static int getStyleable(Context context, String name) {
        // When no field matched, getResourceId returns null and unboxing it throws
        // NullPointerException.
        return (Integer) getResourceId(context, name, "styleable");
    }

    public static int[] getStyleableArray(Context context, String name) {
        // Returns null when nothing matched; if the matched field holds a single int, the cast
        // throws ClassCastException.
        return (int[]) getResourceId(context, name, "styleable");
    }
}
