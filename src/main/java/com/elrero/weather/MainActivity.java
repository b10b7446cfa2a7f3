/*
 * Applies the stored theme, inflates activity_main, enqueues the two daily reminder workers and,
 * on a fresh start with ads enabled, asks the ad SDK for a splash ad in splashContainer.
 * SplashAdLoader reports back through this activity's SplashListener methods, and only dismissal
 * changes the layout.
 */
package com.elrero.weather;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elrero.weather.schedule.RemindTodayWeatherWorker;
import com.elrero.weather.schedule.RemindTomorrowWeatherWorker;

import java.util.concurrent.TimeUnit;

import app.ads.AdDisplayCheck;
import app.ads.SplashAdLoader;
import app.ads.SplashAds;
import prefs.PreferenceStore;

/**
 * The start: the weather screen, hosted by the navigation host fragment of activity_main, under the
 * light or dark theme that the sun-based theme stored, with the splash ad above it until the ad is
 * dismissed. It also schedules the two daily weather reminders.
 */
public final class MainActivity extends AppCompatActivity implements SplashAds.SplashListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before any view is made.
        String theme = PreferenceStore.INSTANCE.getString(this, "playful_theme", "current_theme");
        // Any stored value other than exactly "dark" gives the light theme.
        setTheme("dark".equals(theme) ? R.style.Theme_Weather_Dark : R.style.Theme_Weather_Light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The daily reminders; an earlier start's schedule is kept as it is.
        WorkManager workManager = WorkManager.getInstance(this);
        // Unique names make repeated onCreate calls harmless: each name holds at most one periodic
        // job, and its one-day period is not restarted.
        workManager.enqueueUniquePeriodicWork("remindTodayWeather", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(RemindTodayWeatherWorker.class, 1, TimeUnit.DAYS).build());
        workManager.enqueueUniquePeriodicWork("remindTomorrowWeather", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(RemindTomorrowWeatherWorker.class, 1, TimeUnit.DAYS).build());
        // savedInstanceState is null only on a fresh start, so a rotation or recreation does not
        // load a second splash ad.
        if (savedInstanceState == null && AdDisplayCheck.isAdDisplayEnabled(this)) {
            AdSlot slot = new AdSlot.Builder().setCodeId(getString(R.string.ad_splash_code_id)).build();
            // The loader gets this activity twice, as context and as listener, plus the container
            // the ad is shown in.
            TTAdSdk.getAdManager().createAdNative(this)
                    .loadSplashAd(slot, new SplashAdLoader(this, this, findViewById(R.id.splashContainer)), 3000);
        }
    }

    @Override
    public void onSplashLoaded() {
    }

    @Override
    public void onSplashDismissed() {
        // Removing the ad views and hiding the container uncovers the screen beneath; GONE also
        // frees the container's layout space.
        ViewGroup splash = findViewById(R.id.splashContainer);
        splash.removeAllViews();
        splash.setVisibility(View.GONE);
    }
}
