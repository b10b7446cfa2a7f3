/*
 * The builder sets nothing, so WorkManager runs with its defaults; MainActivity's
 * WorkManager.getInstance call is the first use that triggers it.
 */
package com.elrero.weather;

import android.app.Application;

import androidx.work.Configuration;

/**
 * The app. It gives WorkManager its configuration, so WorkManager starts on first use: its own
 * start-up provider comes from its library's manifest, which nothing merges into the app's here.
 */
public final class WeatherApplication extends Application implements Configuration.Provider {

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
