/*
 * Handles a splash ad request. Timeout and error are logged, shown as a toast and answered with
 * onSplashDismissed, so the caller can move on. A loaded ad reports onSplashLoaded, then its view
 * fills the container and an interaction listener is attached. A download listener is added only
 * for download-type ads.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public final class SplashAdLoader implements TTAdNative.SplashAdListener {
    public final Context context;
    public final SplashAds.SplashListener listener;
    public final ViewGroup container;

    public SplashAdLoader(final Context context,
                          final SplashAds.SplashListener listener,
                          final ViewGroup container) {
        this.context = context;
        this.listener = listener;
        this.container = container;
    }


    @Override
    public void onTimeout() {
        Log.e(SplashAds.logTag, "加载广告超时");
        Toast.makeText(context.getApplicationContext(), "加载广告超时", Toast.LENGTH_SHORT).show();
        if (listener != null) listener.onSplashDismissed();
    }

    @Override
    public void onSplashAdLoad(final TTSplashAd ad) {
        Log.i(SplashAds.logTag, "开屏广告请求成功，广告信息:" + ad);
        // A null ad is logged and then dropped, with neither onSplashLoaded nor onSplashDismissed.
        if (ad == null) return;
        // This is reported before the view is checked, so a caller can see onSplashLoaded followed
        // by onSplashDismissed when the view is null or the activity is finishing.
        if (listener != null) listener.onSplashLoaded();
        final View view = ad.getSplashView();
        if (view != null) {
            // A context that is not an Activity skips the finishing check; a finishing activity
            // gets no view and is dismissed instead.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                container.removeAllViews();
                container.addView(view);
                // Visibility is set to VISIBLE here whatever the container's earlier state.
                container.setVisibility(View.VISIBLE);
                ad.setSplashInteractionListener(new SplashInteractionListener(listener));
                /* 4 为下载类广告 */
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AppDownloadListener(context));
                }
            } else {
                if (listener != null) listener.onSplashDismissed();
            }
        } else {
            if (listener != null) listener.onSplashDismissed();
        }
    }

    @Override
    public void onError(final int code, final String message) {
        Log.e(SplashAds.logTag, "加载广告失败，错误代码:" + code + ", 详情:" + message);
        // Unlike the log line, the toast shows only the message, without the error code.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        if (listener != null) listener.onSplashDismissed();
    }
}
