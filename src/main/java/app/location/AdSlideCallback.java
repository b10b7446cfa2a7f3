/*
 * Animates a banner's container open after the banner is rendered, unless skipAnimation is set.
 * The container's height runs from 0 to the banner height, converted from dp to pixels with the
 * activity's display density.
 */
package app.location;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.elrero.weather.ui.WeatherFragment;

import app.ads.BannerAds;
import kotlin.jvm.internal.Intrinsics;

public final class AdSlideCallback extends BannerAds.BannerListenerAdapter {

    public final FragmentActivity activity;

    public AdSlideCallback(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public void onBannerRendered(ViewGroup adContainer, View view, float width, float height, boolean skipAnimation) {
        Intrinsics.checkNotNullParameter(adContainer, "adContainer");
        if (skipAnimation) {
            return;
        }
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        // dp to px
        int heightPx = (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 50 dp at
        // density 2.75 gives 137.5 + 0.5 = 138 px. The height is driven through
        // WeatherFragment.HeightProperty for 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(adContainer, new WeatherFragment.HeightProperty(), new int[]{0, heightPx});
        animator.setDuration(500L);
        animator.start();
    }
}
