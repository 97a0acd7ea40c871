/*
 * Converts between dp, sp and pixels with a Context's display density, and reads window
 * measurements from an Activity: screen size, status bar height, orientation and the fullscreen
 * flag. The dp conversions catch any exception and return 0, but sp2px does not. getHeight and
 * getWidth index into getScreenSize's {width, height} array.
 */
package com.galvafen.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

/**
 * Density conversion utility class
 * 像素转换类
 */
public class DensityUtils {

    /**
     * Convert device independent pixels to pixels
     * 设备独立像素转像素
     *
     * @param context 上下文
     * @param dpValue 独立像素值
     * @return 像素值
     */
    public static int dip2px(Context context, float dpValue) {
        try {
            Context applicationContext = context.getApplicationContext();
            float scale = Float.valueOf(applicationContext.getResources().getDisplayMetrics().density);
            // Adding 0.5 before the int cast rounds half up for positive values, e.g. 10 dp at
            // density 2.75 gives 27.5 + 0.5, so 28 px; negative inputs round differently because
            // the cast truncates toward zero.
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            LogUtils.e(e);
            return 0;
        }
    }

    @Deprecated
    public static int getHeight(Activity activity) {
        int[] size = getScreenSize(activity);

        return size[1];
    }

    /**
     * 获取屏幕尺寸, 返回屏幕宽高数组
     *
     * @param context 上下文
     * @return 屏幕宽高数组
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width, height;
        // From API 30 the size is the bounds of the current window metrics; earlier releases use
        // the display's real size, which includes system decoration areas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = wm.getCurrentWindowMetrics().getBounds();
            width = bounds.width();
            height = bounds.height();
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            width = point.x;
            height = point.y;
        }
        return new int[]{width, height};
    }

    /**
     * 获取状态栏高度, 获取失败时返回0
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        try {
            // The identifier is looked up among the platform's own dimen resources; 0 means not
            // found, so the method returns 0, as it does on any exception.
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Deprecated
    public static int getWidth(Activity activity) {
        int[] size = getScreenSize(activity);

        return size[0];
    }

    /**
     * 判断是否为横屏
     *
     * @param context 上下文
     * @param <T>     activity类型
     * @return 是否为横屏
     */
    public static <T extends Activity> boolean isLand(T context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 是否显示状态栏
     *
     * @param activity Activity对象
     * @return 是否显示
     */
    public static boolean isStatusBarShown(Activity activity) {
        // Clearing FLAG_FULLSCREEN with the mask leaves flags unchanged only when that bit was
        // already clear, so other window flags never affect the result.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 未设置全屏标志时状态栏可见
        return (params.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN) == params.flags;
    }

    /**
     * 像素转dp
     *
     * @param context 上下文
     * @param pxValue 像素值
     * @return 转换后的值
     */
    public static int px2dip(Context context, float pxValue) {
        try {
            Context applicationContext = context.getApplicationContext();
            float scale = Float.valueOf(applicationContext.getResources().getDisplayMetrics().density);
            // Uses the same half-up rounding as dip2px, e.g. 28 px at density 2.75 gives 10.18 +
            // 0.5, truncated to 10 dp.
            return (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
            LogUtils.e(e);
            return 0;
        }
    }

    /**
     * sp转px
     *
     * @param context 上下文
     * @param spValue 缩放像素值
     * @return 转换后的值
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity follows the user's font size setting; unlike the dp methods this reads the
        // given context directly and lets exceptions propagate.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
