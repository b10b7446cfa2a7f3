/*
 * Handles a rewarded video request. Load failures end the flow through onAdDismissed, and a
 * successful load is reported through onAdLoaded. Once the video is cached, this class attaches
 * interaction and download listeners and immediately shows the video on the activity.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardVideoAdLoader implements TTAdNative.RewardVideoAdListener {
    public final Activity activity;
    public final RewardAds.RewardListener listener;

    public RewardVideoAdLoader(final Activity activity, final RewardAds.RewardListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onError(final int code, final String message) {
        Log.e(RewardAds.logTag, "加载广告失败，错误代码:" + code + ", 详情:" + message);
        Toast.makeText(activity.getApplicationContext(),
            "加载广告失败，错误代码:" + code + ", 详情:" + message, Toast.LENGTH_SHORT).show();
        // A load failure is reported as a dismissal, so callers need only one exit path for the
        // ad.
        if (listener != null) listener.onAdDismissed();
    }

    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
        Log.i(RewardAds.logTag, "广告加载完成");
        if (listener != null) listener.onAdLoaded(ad);
    }

    /**
     * This no-argument variant is ignored; the overload that receives the ad is what shows it.
     */
    @Override
    public void onRewardVideoCached() {/* 不使用 */}

    @Override
    public void onRewardVideoCached(final TTRewardVideoAd ad) {
        // A null ad shows nothing and sends no dismissal.
        if (ad == null) return;
        final int type = ad.getRewardVideoAdType();
        // The type code only picks a log label: 1 gives "Playable激励视频，type=1", and an unlisted 7
        // gives "未知类型+type=7".
        Log.i(RewardAds.logTag, "广告已缓存，广告类型:" + switch (type) {
            case 0 -> "普通激励视频，type=0";
            case 1 -> "Playable激励视频，type=1";
            case 2 -> "纯Playable，type=2";
            case 3 -> "直播流，type=3";
            default -> "未知类型+type=" + type;
        });
        final TTRewardVideoAd.RewardAdInteractionListener interactionListener =
            new RewardInteractionListener(listener, activity);
        ad.setRewardAdInteractionListener(interactionListener);
        // The same instance serves play-again playback, so a replay reports to the same
        // RewardListener.
        ad.setRewardPlayAgainInteractionListener(interactionListener);
        ad.setDownloadListener(new AppDownloadListenerAlt(activity));
        // The video is shown here, after caching rather than on load, using a custom scene with
        // the name "long_weather_forecast".
        ad.showRewardVideoAd(
            activity,
            TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
            "long_weather_forecast"
        );
    }
}
