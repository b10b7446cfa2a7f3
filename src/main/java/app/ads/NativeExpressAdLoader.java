/*
 * Handles the result of a banner ad request. On error it logs, shows a toast and empties the
 * container. On success it gives the list to the listener, wires interaction, dislike and download
 * listeners to the first ad and starts rendering. The view reaches the container later, through
 * BannerInteractionListener.onRenderSuccess.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public final class NativeExpressAdLoader implements TTAdNative.NativeExpressAdListener {
    public final Activity activity;
    public final ViewGroup container;
    public final BannerAds.BannerListener listener;

    public NativeExpressAdLoader(final Activity activity, final ViewGroup container,
                                 final BannerAds.BannerListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onError(final int code, final String message) {
        Log.e(BannerAds.logTag, "加载广告失败，错误代码:" + code + ", 详情:" + message);
        Toast.makeText(activity.getApplicationContext(),
            "加载广告失败，错误代码:" + code + ", 详情:" + message, Toast.LENGTH_SHORT).show();
        // Clearing on error means no earlier banner is left showing after a failed request.
        container.removeAllViews();
    }

    @Override
    public void onNativeExpressAdLoad(final List<? extends TTNativeExpressAd> ads) {
        // For a null or empty list nothing happens: the listener is not told and the container
        // keeps its content.
        if (ads == null || ads.isEmpty()) return;
        // The listener receives the whole list, although only the first ad is rendered below.
        if (listener != null) listener.onAdsLoaded(ads);
        final TTNativeExpressAd ad = ads.get(0);
        ad.setExpressInteractionListener(new BannerInteractionListener(container, listener));
        ad.setDislikeCallback(activity, new DislikeListener(container));
        ad.setDownloadListener(new AppDownloadListener(activity));
        // render is called after every listener is attached, so its success or failure reaches
        // BannerInteractionListener.
        ad.render();
    }
}
