package com.melnetro.myenel.common.utils;

import android.app.Activity;
import android.view.WindowManager;

import java.util.Random;

public final class ArrayUtils {
    private static final Random RANDOM = new Random();

    private ArrayUtils() {
    }

    /**
     * Returns one element of the array, picked at random.
     */
    public static <T> T randomItem(T[] items) {
        return items[RANDOM.nextInt(items.length)];
    }

    /**
     * Lets the activity's window cover the whole screen, status bar included (the splash screen).
     */
    public static void configureWindow(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
