/*
 * Read-only wrapper over an Android DisplayMetrics; each getter reads the wrapped object's field
 * on every call, so later changes to that object show through. The xdpi and ydpi floats are
 * widened to double.
 */
package com.lormerio;

import android.util.DisplayMetrics;

public class SkyDisplayMetrics {

    private DisplayMetrics mDisplayMetrics;

    public SkyDisplayMetrics(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
    }

    public float getDensity() {
        return mDisplayMetrics.density;
    }

    public int getDensityDpi() {
        return mDisplayMetrics.densityDpi;
    }

    public int getHeightPixels() {
        return mDisplayMetrics.heightPixels;
    }

    public int getWidthPixels() {
        return mDisplayMetrics.widthPixels;
    }

    public double getXDpi() {
        return mDisplayMetrics.xdpi;
    }

    public double getYDpi() {
        return mDisplayMetrics.ydpi;
    }

}
