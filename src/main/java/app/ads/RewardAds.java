package app.ads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import n4.c_2;
import n4.g_2;

public final class RewardAds {
    public RewardAds() {
    }

    public static final RewardAds instance = new RewardAds();

    public static final String logTag = ((c_2) g_2.a(RewardAds.class)).b();

    /**
     * onAdDismissed marks every ending: close, completion, playback error and load error.
     */
    public interface RewardListener {
        void onAdLoaded(final TTRewardVideoAd ad);

        void onAdDismissed();
    }

    /**
     * Leaves only onAdDismissed to implement.
     */
    public static abstract class RewardListenerAdapter implements RewardListener {
        @Override
        public void onAdLoaded(final TTRewardVideoAd ad) {/* 不使用 */}
    }
}
