/*
 * Holds the shared log tag and the callback contract for rewarded videos. RewardVideoAdLoader
 * reports onAdLoaded, and onAdDismissed is the one signal used for close, completion, playback
 * error and load failure.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Reflection;

public final class RewardAds {
    public RewardAds() {
    }

    public static final RewardAds instance = new RewardAds();

    public static final String logTag = ((ClassReference) Reflection.getOrCreateKotlinClass(RewardAds.class)).getSimpleName();

    public interface RewardListener {
        void onAdLoaded(final TTRewardVideoAd ad);

        void onAdDismissed();
    }

    /**
     * Leaves onAdLoaded empty, so a subclass only needs onAdDismissed.
     */
    public static abstract class RewardListenerAdapter implements RewardListener {
        @Override
        public void onAdLoaded(final TTRewardVideoAd ad) {/* 不使用 */}
    }
}
