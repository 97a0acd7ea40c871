/*
 * Rescales layout units by overwriting density, densityDpi and scaledDensity in the Activity's and
 * the Application's DisplayMetrics, so that the screen's pixel width or height spans a chosen
 * design size in dp. The public init records the design size, the pixel screen size and the
 * untouched metrics in static state. It must run before adapter, resetAdapter or cancel, because
 * all three read that state. adapter builds the width-based and height-based metrics once and
 * reuses them, resetAdapter computes from a size given on each call, and cancel writes back the
 * recorded originals.
 */
package com.galvafen.sdk.common.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.galvafen.sdk.common.utils.DensityUtils;

import java.lang.reflect.Field;

/**
 * <p>
 * 单例模式，管理屏幕适配相关内容
 * </p>
 */
public class AutoSize {
	/**
	 * Design width and height in dp, set by the private init; adapter divides the screen's pixel
	 * width and height by them.
	 */
	private float sizeInDpW;
	private float sizeInDpH;
	// 设备分辨率
	private static float[] mScreen;
	// 原始信息
	private static DisplayMetricsInfo primordialInfo;
	// 基于宽度等比缩放
	private static DisplayMetricsInfo adaWInfo;
	// 基于高度等比缩放
	private static DisplayMetricsInfo adaHInfo;

	/**
	 * The application's density and scaled density, whose ratio carries the user's font scale
	 * over to the computed scaled density.
	 */
	private static float sAppDensity;
	private static float sAppScaledDensity;

	private static AutoSize mAutoSize = null;
	/**
	 * Reflected handle to Resources.mTmpMetrics. It stays null unless init saw one of the two
	 * resource class names and the lookup succeeded, and while it is null only the standard
	 * metrics are changed.
	 */
	private static Field mTmpMetricsField;

	/**
	 * 获取AutoSize单例
	 */
	public static AutoSize getInstance() {
		// Checks once without the lock and again inside it, so later calls skip synchronization
		// and a second instance is not built by a racing caller.
		if (mAutoSize == null) {
			synchronized (AutoSize.class) {
				if (mAutoSize == null) {
					mAutoSize = new AutoSize();
				}
			}
		}
		return mAutoSize;
	}

	/**
	 * <p>
	 * 初始化
	 * </p>
	 * 
	 * @param application
	 *            全局Application实例
	 * @param sizeInDpW
	 *            设计图宽度
	 * @param sizeInDpH
	 *            设计图高度
	 * @param smallSizeInDpW
	 *            小屏设备使用的设计图宽度
	 * @param isCheckSmallDpi
	 *            是否按屏幕英寸数区分小屏设备
	 */

	public void init(Application application, float sizeInDpW, float sizeInDpH, float smallSizeInDpW,
			boolean isCheckSmallDpi) {

		if (!isCheckSmallDpi) {
			init(application, sizeInDpW, sizeInDpH);
			return;
		}

		double screenInches = getScreenInches(application);
		// Chooses the design width by diagonal: 5.5 inches uses smallSizeInDpW, 5.8 inches uses
		// 1.2 times it (360 becomes 432), and 6.0 or more uses sizeInDpW; the height is passed
		// through unchanged in every band.
		if (screenInches < 5.6)
			init(application, smallSizeInDpW, sizeInDpH);
		else if (screenInches < 6.0) {
			init(application, (float)(smallSizeInDpW * 1.2), sizeInDpH);
		} else {
			init(application, sizeInDpW, sizeInDpH);
		}
	}

	/**
	 * 获取屏幕像素尺寸
	 */
	public static float[] getScreenSize(Context context) {
		float screenSize[] = new float[2];
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenSize[0] = (float) (dm.widthPixels * 1.0);
		screenSize[1] = (float) (dm.heightPixels * 1.0);
		return screenSize;
	}

	/**
	 * 记录设计图尺寸、屏幕尺寸与原始显示参数
	 * 
	 * @param application
	 *            全局Application实例
	 */
	private void init(Application application, float sizeInDpW, float sizeInDpH) {
		this.sizeInDpW = sizeInDpW;
		this.sizeInDpH = sizeInDpH;
		// mScreen and primordialInfo are static, so a later init overwrites them, while adaWInfo
		// and adaHInfo already built by adapter are kept and not recomputed.
		mScreen = getScreenSize(application);
		DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

		// Captures the Application's metrics as they are now for cancel, so init has to run before
		// any adapter call changes them.
		primordialInfo = new DisplayMetricsInfo(displayMetrics.density, displayMetrics.densityDpi,
				displayMetrics.scaledDensity);
		if ("MiuiResources".equals(application.getResources().getClass().getSimpleName())
				|| "XResources".equals(application.getResources().getClass().getSimpleName())) {
			try {
				mTmpMetricsField = Resources.class.getDeclaredField("mTmpMetrics");
				mTmpMetricsField.setAccessible(true);
			} catch (Exception e) {
				mTmpMetricsField = null;
			}
		}

	}

	/**
	 * <p>
	 * 首次调用时缓存基于宽度、高度的缩放数据，然后按所选依据设置缩放数据
	 * </p>
	 * 
	 * @param activity
	 *            the activity
	 * @param isBaseOnWidth
	 *            设计图的缩放依据，true 基于宽度，false基于高度
	 */
	public void adapter(Activity activity, boolean isBaseOnWidth) {
		if (activity == null)
			return;

		Application application = activity.getApplication();
		DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
		// 基于宽度、高度的缩放数据只初始化一次
		if (adaWInfo == null || adaHInfo == null) {
			sAppDensity = application.getResources().getDisplayMetrics().density;
			sAppScaledDensity = displayMetrics.scaledDensity;
			// Example: 1080 px wide with sizeInDpW 360 gives density 3.0 and densityDpi 480; with
			// app density 2.75 and scaledDensity 3.025 the font scale 1.1 carries over, giving
			// scaledDensity 3.3. The int cast truncates, so 1080/375 = 2.88 gives 460.
			float appDisplayMetricsWidthDensity = mScreen[0] / sizeInDpW;
			float appDisplayMetricsWidthScaledDensity = sAppScaledDensity / sAppDensity
					* appDisplayMetricsWidthDensity;
			// dpi 以 160 为基准
			int appDisplayMetricsWidthDensityDpi = (int) (appDisplayMetricsWidthDensity * 160);
			adaWInfo = new DisplayMetricsInfo(appDisplayMetricsWidthDensity, appDisplayMetricsWidthDensityDpi,
					appDisplayMetricsWidthScaledDensity);

			float appDisplayMetricsHeightDensity = mScreen[1] / sizeInDpH;
			float appDisplayMetricsHeightScaledDensity = sAppScaledDensity / sAppDensity
					* appDisplayMetricsHeightDensity;
			// dpi 以 160 为基准
			int appDisplayMetricsHeightDensityDpi = (int) (appDisplayMetricsHeightDensity * 160);
			adaHInfo = new DisplayMetricsInfo(appDisplayMetricsHeightDensity, appDisplayMetricsHeightDensityDpi,
					appDisplayMetricsHeightScaledDensity);
		}

		if (isBaseOnWidth) {
			setDensity(activity, adaWInfo.density, adaWInfo.densityDpi, adaWInfo.scaledDensity);
		} else {
			setDensity(activity, adaHInfo.density, adaHInfo.densityDpi, adaHInfo.scaledDensity);
		}
	}

	/**
	 * Unlike adapter, it neither reads nor fills the cache and recomputes on every call from size,
	 * the design width or height in dp, which must be positive; 1080 px over 400 gives density 2.7
	 * and densityDpi 432.
	 */
	public void resetAdapter(Activity activity, int size, boolean isBaseOnWidth) {
		if (activity == null)
			return;
		Application application = activity.getApplication();
		DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

		sAppDensity = application.getResources().getDisplayMetrics().density;
		sAppScaledDensity = displayMetrics.scaledDensity;
		float density = mScreen[0] / size;
		if (!isBaseOnWidth) {
			density = mScreen[1] / size;
		}
		float scaledDensity = sAppScaledDensity / sAppDensity * density;
		setDensity(activity, density, (int) (density * 160), scaledDensity);
	}

	/**
	 * Needs init first because primordialInfo is null until then; writes the recorded original
	 * values into both the Activity and the Application metrics.
	 */
	public static void cancel(Activity activity) {
		setDensity(activity, primordialInfo.density, primordialInfo.densityDpi,
				primordialInfo.scaledDensity);
	}

	/**
	 * 设置 Activity 与 Application 的显示参数，包括 MIUI 等机型的 mTmpMetrics
	 * 
	 * @param activity
	 *            the activity
	 * @param density
	 *            the density
	 * @param densityDpi
	 *            the densityDpi
	 * @param scaledDensity
	 *            the scaledDensity
	 */
	private static void setDensity(Activity activity, float density, int densityDpi, float scaledDensity) {
		// 修改目标值

		setDensity(activity.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
		// Anything that reads the Application's metrics sees these values from now on, so the
		// change outlasts this activity until cancel or another adapter call.
		setDensity(activity.getApplication().getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);

		// The mTmpMetrics copies are written only when the reflected field was found; otherwise
		// both lookups return null.
		DisplayMetrics activityMiuiMetrics = getMetricsOnMiui(activity.getResources());
		DisplayMetrics appMiuiMetrics = getMetricsOnMiui(activity.getApplication().getResources());

		if (activityMiuiMetrics != null) {
			setDensity(activityMiuiMetrics, density, densityDpi, scaledDensity);
		}

		if (appMiuiMetrics != null) {
			setDensity(appMiuiMetrics, density, densityDpi, scaledDensity);
		}
	}

	private static void setDensity(Resources resources, float density, int densityDpi, float scaledDensity) {

		setDensity(resources.getDisplayMetrics(), density, densityDpi, scaledDensity);

		DisplayMetrics dm = getMetricsOnMiui(resources);
		if (dm != null) {
			setDensity(dm, density, densityDpi, scaledDensity);
		}
	}

	/**
	 * Changes the object in place; widthPixels, heightPixels, xdpi and ydpi keep their values.
	 */
	private static void setDensity(DisplayMetrics src, float density, int densityDpi, float scaledDensity) {
		src.density = density;
		src.densityDpi = densityDpi;
		src.scaledDensity = scaledDensity;
	}

	/**
	 * Returns null when no field was found or reading it throws, so callers skip the extra write.
	 */
	private static DisplayMetrics getMetricsOnMiui(Resources resources) {
		try {
			if (mTmpMetricsField == null) {
				return null;
			}
			return (DisplayMetrics) mTmpMetricsField.get(resources);
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Diagonal in inches from pixel size over physical dpi per axis: 1080 x 2340 px at 440 dpi
	 * gives about 2.45 and 5.32 inches, and sqrt(6.02 + 28.28) is about 5.86, the middle band in
	 * init.
	 */
	public static double getScreenInches(Context context) {
		int[] screenSize = DensityUtils.getScreenSize(context);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		double x = Math.pow(screenSize[0] / metrics.xdpi, 2);
		double y = Math.pow(screenSize[1] / metrics.ydpi, 2);
		double screenInches = Math.sqrt(x + y);// 屏幕尺寸
		return screenInches;
	}

}
