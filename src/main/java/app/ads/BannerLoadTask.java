/*
 * Runs a banner load when posted: it builds an ad slot carrying only the code id and asks the ad
 * SDK's native loader for an express banner, handing the result to a NativeExpressAdLoader that
 * gets the frame and an AdSlideCallback for the same activity.
 */
package app.ads;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.location.AdSlideCallback;

/**
 * Loads the banner of the code id into the frame; once rendered, it slides into view.
 */
public final class BannerLoadTask implements Runnable {
    public final FragmentActivity activity;
    public final String codeId;
    public final FrameLayout frame;

    public BannerLoadTask(FragmentActivity activity, String codeId, FrameLayout frame) {
        this.activity = activity;
        this.codeId = codeId;
        this.frame = frame;
    }

    @Override
    public void run() {
        // No size or count is set on the slot, so the SDK's defaults apply to everything but the
        // code id.
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadBannerExpressAd(slot, new NativeExpressAdLoader(activity, frame, new AdSlideCallback(activity)));
    }
}
