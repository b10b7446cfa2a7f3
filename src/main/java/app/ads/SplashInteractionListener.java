/*
 * Tracks user interaction with a shown splash ad. Clicks and shows are only logged. Skip and
 * countdown end both call onSplashDismissed, so the caller leaves the splash either way.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/* 广告交互监听器 */
public final class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    /**
     * May be null, in which case skip and countdown end are only logged.
     */
    public final SplashAds.SplashListener listener;

    public SplashInteractionListener(final SplashAds.SplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(final View view, final int type) {
        Log.d(SplashAds.logTag, "onAdClicked");
    }

    @Override
    public void onAdShow(final View view, final int type) {
        Log.d(SplashAds.logTag, "onAdShow");
    }

    @Override
    public void onAdSkip() {
        Log.d(SplashAds.logTag, "onAdSkip");
        // Skipping ends the splash in the same way as the countdown running out.
        if (listener != null) listener.onSplashDismissed();
    }

    @Override
    public void onAdTimeOver() {
        Log.d(SplashAds.logTag, "onAdTimeOver");
        if (listener != null) listener.onSplashDismissed();
    }
}
