/*
 * Keeps the application context in a static field when the process starts, so code without a
 * context of its own can use it; Utils.ShowToast reads it this way. It also initialises the shared
 * ImageLoader once with default settings. getAdapterImageOptions builds memory-cached display
 * options for list images.
 */
package com.brarerio.cinfot.sound;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AbcSoundApp extends Application {

    /**
     * Null until onCreate has run, so getAppContext returns null before that.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getAppContext() {
        return context;
    }

    /* Shows the given image while loading, for an empty address and on failure */
    public DisplayImageOptions getAdapterImageOptions(int image) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(image)
                .showImageForEmptyUri(image)
                .showImageOnFail(image)
                .cacheInMemory(true)
                .build();
    }
}
