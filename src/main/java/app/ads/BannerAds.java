package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import n4.c_2;
import n4.g_2;

/**
 * 横幅广告管理类
 */
public final class BannerAds {
    public BannerAds() {
    }

    public static final BannerAds instance = new BannerAds();

    public static final String logTag = ((c_2) g_2.a(BannerAds.class)).b();

    /**
     * Banner callbacks. removedFromContainer is true when the container already held views that
     * were cleared to make room for this banner.
     */
    public interface BannerListener {
        void onBannerRendered(final ViewGroup container, final View adView,
                              final float expectExpressWidth, final float expectExpressHeight,
                              final boolean removedFromContainer);

        void onAdsLoaded(final List<? extends TTNativeExpressAd> ads);
    }

    /**
     * Lets callers implement only onBannerRendered; the loaded-ads callback is ignored.
     */
    public static abstract class BannerListenerAdapter implements BannerListener {
        @Override
        public void onAdsLoaded(final List<? extends TTNativeExpressAd> ads) {/* 不使用 */}
    }
}
