/*
 * Holds the shared log tag and the callback contract for banner ads. NativeExpressAdLoader passes
 * the loaded list to onAdsLoaded, and BannerInteractionListener reports each rendered view through
 * onBannerRendered.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Reflection;

/**
 * 横幅广告管理类
 */
public final class BannerAds {
    public BannerAds() {
    }

    public static final BannerAds instance = new BannerAds();

    /**
     * Evaluates to the simple class name through Kotlin reflection and tags the logs of every
     * banner listener.
     */
    public static final String logTag = ((ClassReference) Reflection.getOrCreateKotlinClass(BannerAds.class)).getSimpleName();

    public interface BannerListener {
        /**
         * removedFromContainer is true when the container already held views that the new ad view
         * replaced.
         */
        void onBannerRendered(final ViewGroup container, final View adView,
                              final float expectExpressWidth, final float expectExpressHeight,
                              final boolean removedFromContainer);

        void onAdsLoaded(final List<? extends TTNativeExpressAd> ads);
    }

    /**
     * Supplies an empty onAdsLoaded, so a subclass only has to implement onBannerRendered.
     */
    public static abstract class BannerListenerAdapter implements BannerListener {
        @Override
        public void onAdsLoaded(final List<? extends TTNativeExpressAd> ads) {/* 不使用 */}
    }
}
