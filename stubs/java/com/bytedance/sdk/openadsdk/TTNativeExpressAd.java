// Stand-in for the Pangle ad SDK (stubs/; an ad network is not rebuilt): a banner. render() makes
// the placeholder view, 320 x 50 dp; a click on it is an ad click, a long click a dislike.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog is shown; the long click below picks the first
     * reason at once.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislike) {
        this.dislike = dislike;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        View view = PlaceholderAd.view(context, Color.rgb(0x1E, 0x88, 0xE5));
        view.setOnClickListener(v -> listener.onAdClicked(v, 2));
        view.setOnLongClickListener(v -> {
            if (dislike != null) {
                dislike.onShow();
                dislike.onSelected(0, "不感兴趣", false);
            }
            return true;
        });
        PlaceholderAd.MAIN.post(() -> {
            listener.onRenderSuccess(view, 320, 50);
            listener.onAdShow(view, 2);
        });
    }
}
