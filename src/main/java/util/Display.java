/*
 * Reads the activity's default display into a fresh DisplayMetrics on each call and returns its
 * width in pixels.
 */
package util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measurements.
 */
public class Display {

    public static int getWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
