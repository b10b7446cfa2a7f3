package com.elrero.weather;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.ads.AdDisplayCheck;
import app.ads.SplashAdLoader;
import app.ads.SplashAds;
import prefs.PreferenceStore;

/**
 * The start: the weather screen, hosted by the navigation host fragment of activity_main, under the
 * light or dark theme that the sun-based theme stored, with the splash ad above it until the ad is
 * dismissed.
 */
public final class MainActivity extends AppCompatActivity implements SplashAds.SplashListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before any view is made.
        String theme = PreferenceStore.INSTANCE.getString(this, "playful_theme", "current_theme");
        setTheme("dark".equals(theme) ? R.style.Theme_Weather_Dark : R.style.Theme_Weather_Light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null && AdDisplayCheck.isAdDisplayEnabled(this)) {
            AdSlot slot = new AdSlot.Builder().setCodeId(getString(R.string.ad_splash_code_id)).build();
            TTAdSdk.getAdManager().createAdNative(this)
                    .loadSplashAd(slot, new SplashAdLoader(this, this, findViewById(R.id.splashContainer)), 3000);
        }
    }

    @Override
    public void onSplashLoaded() {
    }

    @Override
    public void onSplashDismissed() {
        ViewGroup splash = findViewById(R.id.splashContainer);
        splash.removeAllViews();
        splash.setVisibility(View.GONE);
    }
}
