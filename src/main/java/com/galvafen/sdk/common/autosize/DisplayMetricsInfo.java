/*
 * Holds density, dpi and text-scale density as one value whose final fields are set only by the
 * constructor.
 */
package com.galvafen.sdk.common.autosize;

/**
 * One set of display metrics that AutoSize applies.
 */
public class DisplayMetricsInfo {

    public final float density;
    public final int densityDpi;
    public final float scaledDensity;

    public DisplayMetricsInfo(float density, int densityDpi, float scaledDensity) {
        this.density = density;
        this.densityDpi = densityDpi;
        this.scaledDensity = scaledDensity;
    }
}
