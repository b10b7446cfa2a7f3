// Stand-in for the Pangle ad SDK (stubs/; an ad network is not rebuilt). A request with a code id
// is answered with a placeholder ad, one with an empty code id with an error; both on the main
// thread, as the network's answers would come.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class TTAdNative {
    static final int NO_CODE_ID = 40004;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<? extends TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            if (slot.codeId.isEmpty()) {
                listener.onError(NO_CODE_ID, "code id is empty");
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            if (slot.codeId.isEmpty()) {
                listener.onError(NO_CODE_ID, "code id is empty");
                return;
            }
            // Load and both cached callbacks come in one posted task, with no video download
            // between them, unlike the SDK, which reports cached only after the video is fetched.
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.rewardName, slot.rewardAmount);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /** The stand-in answers at once, so it never times out. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        PlaceholderAd.MAIN.post(() -> {
            if (slot.codeId.isEmpty()) {
                listener.onError(NO_CODE_ID, "code id is empty");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }
}
