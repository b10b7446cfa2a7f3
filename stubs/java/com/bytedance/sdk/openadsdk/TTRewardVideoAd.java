// Stand-in for the Pangle ad SDK (stubs/; an ad network is not rebuilt): a reward video. Shown, it
// covers the activity with the placeholder and plays for three seconds, then the reward is
// verified and the ad closes; a click on it skips it and closes it without a reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public final class TTRewardVideoAd {
    static final long PLAY_MILLIS = 3000;

    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }

    /** 0: a plain reward video. */
    public int getRewardVideoAdType() {
        return 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub: the ad is never offered for another play, so this listener is never
     * called.
     */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    /**
     * Dropped, as in the other ads here: no app download ever starts.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        View view = PlaceholderAd.view(activity, Color.rgb(0x43, 0xA0, 0x47));
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Runnable played = () -> {
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onVideoComplete();
            listener.onRewardVerify(true, rewardAmount, rewardName, 0, "");
            listener.onAdClose();
        };
        view.setOnClickListener(v -> {
            PlaceholderAd.MAIN.removeCallbacks(played);
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onSkippedVideo();
            listener.onAdClose();
        });
        listener.onAdShow();
        PlaceholderAd.MAIN.postDelayed(played, PLAY_MILLIS);
    }
}
