package app.ads;

import n4.c_2;
import n4.g_2;

/**
 * 开屏广告管理类
 */
public final class SplashAds {
    public SplashAds() {
    }

    public static final SplashAds instance = new SplashAds();

    public static final String logTag = ((c_2) g_2.a(SplashAds.class)).b();

    /**
     * onSplashDismissed is sent on timeout, error, skip, time over, or when there is no view to
     * show.
     */
    public interface SplashListener {
        void onSplashLoaded();

        void onSplashDismissed();
    }
}
