/*
 * Shows an age-rating icon over one Activity as a window added through that Activity's
 * WindowManager. attach must run first: it measures the screen and touch slop, builds the
 * ImageView and its layout params, and registers a lifecycle listener with
 * ActivityLifeCycleManager. showAgeIcon then picks a drawable and adds the view, and dismiss
 * removes the view and forgets the Activity. Touch and lifecycle handling go to DragTouchListener
 * and ActivityDestroyListener, which receive this instance and can reach its package-visible
 * fields.
 */
package com.galvafen.sdk.manager;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvafen.sdk.common.utils.DensityUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.i.IActivityLifeCycle;

public class AgeFloatWindow {
    /**
     * These fields are package-visible so the listener objects created below can read and update
     * them. No method in this class writes downX through touchOffsetY.
     */
    int statusBarHeight;
    int downX;
    int downY;
    int lastX;
    int lastY;
    int touchOffsetX;
    int touchOffsetY;
    int iconSize;
    int[] screenSize = new int[2];
    String ageText;
    int touchSlop;
    private int maxWidth;
    private int maxHeight;
    static AgeFloatWindow instance = null;
    WindowManager windowManager = null;
    Activity activity = null;
    WindowManager.LayoutParams layoutParams = null;
    ImageView iconView = null;
    /**
     * Field initializers pass this during construction. Both listener objects are created once and
     * reused on every attach.
     */
    private View.OnTouchListener touchListener = new DragTouchListener(this);
    IActivityLifeCycle lifeCycleListener = new ActivityDestroyListener(this);

    public static AgeFloatWindow getInstance() {
        if (instance == null) {
            synchronized (AgeFloatWindow.class) {
                if (instance == null) {
                    instance = new AgeFloatWindow();
                }
            }
        }
        return instance;
    }

    private void measure() {

        /**
         * 获取ViewConfiguration相关常量
         */
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        // 70 dp converted to pixels and used as both the width and the height of the icon.
        iconSize = DensityUtils.dip2px(activity, 70);
        screenSize = DensityUtils.getScreenSize(activity);
        // Portrait case when screenSize[0] < screenSize[1]. For example, 1080x2340 gives maxWidth
        // 810 and maxHeight 1215, while 2340x1080 takes the other branch and gives 918 for both.
        // Equal sides count as the second case.
        if (screenSize[0] < screenSize[1]) {
            maxWidth = (int) (Math.min(screenSize[0], screenSize[1]) * .75);
            maxHeight = (int) (maxWidth * 1.5f);
        } else {
            maxWidth = (int) (Math.min(screenSize[0], screenSize[1]) * 0.85);
            maxHeight = maxWidth;
        }
        if (!DensityUtils.isStatusBarShown(activity)) {
            statusBarHeight = 0;
        } else {
            statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        }
    }

    private void createIcon() {
        iconView = new ImageView(activity);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
        iconView.setOnTouchListener(touchListener);
    }

    private void createLayoutParams() {
        windowManager = activity.getWindowManager();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and focus stay with the Activity's own window.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // With LEFT|TOP gravity these are offsets from the top-left corner, so the icon starts
        // against the right edge a quarter of the way down. On 1080x2340 with a 210 px icon, x is
        // 870 and y is 585.
        layoutParams.x = screenSize[0] - iconSize;
        layoutParams.y = screenSize[1] / 4;
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
    }

    /**
     * ageType 1, 2 and 3 each pick a drawable; any other value keeps whatever image the view
     * already had. iconView and windowManager are null until attach runs. Any exception, such as
     * adding a view that is already added, is logged and swallowed.
     */
    public void showAgeIcon(int ageType,String text) {
        try {
            if (ageType ==1){
                iconView.setImageResource(GalvaFenResourceUtils.getDrawable(activity, "xy_age_8"));
            }else if (ageType ==2){
                iconView.setImageResource(GalvaFenResourceUtils.getDrawable(activity, "xy_age_12"));
            }else if (ageType ==3){
                iconView.setImageResource(GalvaFenResourceUtils.getDrawable(activity, "xy_age_16"));
            }
            ageText = text;
            windowManager.addView(iconView, layoutParams);
            iconView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void attach(Activity activity) {
        if (this.activity != null && this.activity == activity) return;
        this.activity = activity;
        measure();
        createIcon();
        createLayoutParams();
        ActivityLifeCycleManager.getInstance().register(lifeCycleListener);
    }

    /**
     * Clearing activity means a later attach with the same Activity rebuilds the icon instead of
     * returning early.
     */
    synchronized public void dismiss() {
        try {
            if (iconView == null || activity ==null){
                return;
            }
            windowManager.removeViewImmediate(iconView);
            iconView = null;
            activity = null;
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
