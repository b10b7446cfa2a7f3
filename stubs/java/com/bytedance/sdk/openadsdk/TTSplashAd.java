// Stand-in for the Pangle ad SDK (stubs/; an ad network is not rebuilt): a splash. Once its
// interaction listener is set it is shown, and its time is over after three seconds; a click on
// it skips it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class TTSplashAd {
    static final long SHOW_MILLIS = 3000;

    private final View view;

    TTSplashAd(Context context) {
        this.view = PlaceholderAd.view(context, Color.rgb(0xF4, 0x51, 0x1E));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    /** 2: the ad opens a page, it downloads no app. */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        Runnable timeOver = listener::onAdTimeOver;
        // A click anywhere counts as a skip here and onAdClicked is never called, while the SDK
        // reports a skip only from its skip button.
        view.setOnClickListener(v -> {
            PlaceholderAd.MAIN.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        PlaceholderAd.MAIN.post(() -> listener.onAdShow(view, 2));
        PlaceholderAd.MAIN.postDelayed(timeOver, SHOW_MILLIS);
    }
}
