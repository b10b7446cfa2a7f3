/*
 * Holds the shared log tag and the splash callback contract. onSplashLoaded follows a successful
 * request. onSplashDismissed covers timeout, error, a null view, a finishing activity, skip and
 * countdown end.
 */
package app.ads;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Reflection;

/**
 * 开屏广告管理类
 */
public final class SplashAds {
    public SplashAds() {
    }

    public static final SplashAds instance = new SplashAds();

    public static final String logTag = ((ClassReference) Reflection.getOrCreateKotlinClass(SplashAds.class)).getSimpleName();

    public interface SplashListener {
        void onSplashLoaded();

        void onSplashDismissed();
    }
}
