/*
 * Receives render and show events for a loaded banner ad. When rendering succeeds, it makes the ad
 * view the container's only child and tells the BannerListener, including whether an earlier view
 * was replaced. Clicks are ignored, and shows and render failures are only logged.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/* 广告交互监听器 */
public final class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ViewGroup container;
    public final BannerAds.BannerListener listener;

    public BannerInteractionListener(final ViewGroup container,
                                     final BannerAds.BannerListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onAdClicked(final View view, final int type) {/* 不使用 */}

    @Override
    public void onAdShow(final View view, final int type) {
        Log.i(BannerAds.logTag, "Banner广告已展示,type:" + type);
    }

    @Override
    public void onRenderFail(final View view, final String msg, final int code) {
        Log.e(BannerAds.logTag, "广告渲染失败，错误代码:" + code + "，错误信息:" + msg);
    }

    @Override
    public void onRenderSuccess(final View view, final float width, final float height) {
        // A null view is only logged; the container keeps its content and the listener is not
        // called.
        if (view != null) {
            Log.e(BannerAds.logTag, "广告渲染成功,w:" + width + ", h:" + height + " ");
            boolean removed = false;
            // The child count must be read before removeAllViews, which would otherwise always
            // leave it at zero; a refreshed banner replacing an old one gives removed = true.
            if (container.getChildCount() != 0) {
                removed = true;
            }
            // Clearing the container first keeps at most one banner view in it.
            container.removeAllViews();
            container.addView(view);
            // The listener is optional, and the view is added to the container whether or not one
            // is set.
            if (listener != null) {
                listener.onBannerRendered(container, view, width, height, removed);
            }
        } else {
            Log.e(BannerAds.logTag, "广告View为空,w:" + width + ", h:" + height + " ");
        }
    }
}
