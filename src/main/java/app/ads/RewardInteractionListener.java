/*
 * Follows a rewarded video while it plays, logging each event and forwarding its end to the
 * RewardListener. A verified reward is also shown as a toast. The loader registers this one
 * instance for both normal and play-again playback, so both reach the same listener.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/* 奖励视频交互监听器 */
public final class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardAds.RewardListener listener;
    public final Context context;

    public RewardInteractionListener(final RewardAds.RewardListener listener,
                                     final Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onAdShow() {
        Log.i(RewardAds.logTag, "激励视频广告已展示");
    }

    @Override
    public void onAdVideoBarClick() {/* 不使用 */}

    @Override
    public void onAdClose() {
        Log.i(RewardAds.logTag, "激励视频已关闭");
        // A video watched to the end and then closed reaches onAdDismissed twice, once from
        // onVideoComplete and once here.
        if (listener != null) listener.onAdDismissed();
    }

    @Override
    public void onVideoComplete() {
        Log.i(RewardAds.logTag, "激励视频广告已播放完成");
        if (listener != null) listener.onAdDismissed();
    }

    @Override
    public void onVideoError() {
        Log.i(RewardAds.logTag, "激励视频异常");
        // A playback error ends the flow in the same way as a close, so the caller sees a single
        // dismissal signal.
        if (listener != null) listener.onAdDismissed();
    }

    @Override
    public void onRewardVerify(final boolean rewardVerify, final int rewardAmount,
                               final String rewardName, final int code, final String msg) {
        // Only a verified reward is shown, with its amount and name; code and msg are not read.
        if (!rewardVerify) return;
        Log.i(RewardAds.logTag, "奖励已获取，奖励内容:" + rewardAmount + "个" + rewardName);
        // With rewardAmount 10 and rewardName "coin", the toast reads "奖励已获取，奖励内容:10个coin" and
        // stays up for the long duration.
        Toast.makeText(context.getApplicationContext(), "奖励已获取，奖励内容:" + rewardAmount + "个" + rewardName,
            Toast.LENGTH_LONG)
            .show();
    }

    @Override
    public void onSkippedVideo() {
        // A skip only logs; it does not call onAdDismissed.
        Log.i(RewardAds.logTag, "激励视频跳过");
    }
}
