/*
 * Removes the banner from the screen when the user picks a reason in the ad's dislike dialog.
 */
package app.ads;

import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/* 广告不喜欢监听器 */
public final class DislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final ViewGroup container;

    public DislikeListener(final ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onShow() {/* 不使用 */}

    /* 不喜欢按钮选择回调 */
    @Override
    public void onSelected(final int position, final String value, final boolean enforce) {
        // The container is cleared for every selection, and the enforce flag only adds a log line.
        container.removeAllViews();
        if (enforce) {
            Log.i(BannerAds.logTag, "模版信息流 sdk强制移除View");
        }
    }

    @Override
    public void onCancel() {/* 不使用 */}
}
