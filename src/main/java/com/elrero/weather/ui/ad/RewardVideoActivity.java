/*
 * Builds a reward-video ad request from resource values, hands it to the ad SDK with a
 * RewardVideoAdLoader, and lets that loader end the activity through FinishOnDismiss. The screen
 * sets no layout of its own, so only the ad's own display is shown.
 */
package com.elrero.weather.ui.ad;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elrero.weather.R;

import app.ads.RewardAds;
import app.ads.RewardVideoAdLoader;

/**
 * Plays a reward video and closes once the ad is over, whichever way it ended: closed, played,
 * failed to play or failed to load.
 */
public final class RewardVideoActivity extends Activity {

    /** What the ad network answers; it ends this screen when the ad is dismissed. */
    public RewardVideoAdLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a public field, so the loader stays reachable as long as the activity does.
        loader = new RewardVideoAdLoader(this, new FinishOnDismiss(this));
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(getString(R.string.ad_reward_video_code_id))
                .setRewardName(getString(R.string.ad_reward_name))
                .setRewardAmount(getResources().getInteger(R.integer.ad_reward_amount))
                .build();
        TTAdSdk.getAdManager().createAdNative(this).loadRewardVideoAd(slot, loader);
    }

    /**
     * Overrides only dismissal; all other reward callbacks keep the adapter's behaviour.
     */
    private static final class FinishOnDismiss extends RewardAds.RewardListenerAdapter {
        private final Activity activity;

        FinishOnDismiss(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdDismissed() {
            activity.finish();
        }
    }
}
