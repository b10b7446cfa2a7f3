/*
 * Drives the app's banner, splash and download-progress ad listeners through the ad SDK under
 * Robolectric. It checks what they do to a container view and which callbacks and toasts follow.
 * JUnit builds a new instance per test, so each test gets a fresh activity, ad-network handle and
 * container.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TTAdNative network = TTAdSdk.getAdManager().createAdNative(activity);
    private final FrameLayout container = new FrameLayout(activity);

    private static AdSlot slot(String codeId) {
        return new AdSlot.Builder().setCodeId(codeId).build();
    }

    @Test
    public void theRenderedBannerGoesIntoItsContainerADislikeEmptiesItAndALoadErrorClearsIt() {
        List<String> rendered = new ArrayList<>();
        // Subclassing the adapter means only the render callback needs overriding; each call
        // records the size and whether removed was set.
        BannerAds.BannerListener listener = new BannerAds.BannerListenerAdapter() {
            @Override
            public void onBannerRendered(ViewGroup adContainer, View adView, float width, float height, boolean removed) {
                rendered.add(width + "x" + height + (removed ? " replacing" : ""));
            }
        };
        // A placeholder child gives the render something to replace, which the " replacing" suffix
        // and the single remaining child confirm.
        container.addView(new View(activity));
        network.loadBannerExpressAd(slot("banner"), new NativeExpressAdLoader(activity, container, listener));
        // The callbacks are expected through the main looper, so its queued tasks are run before
        // the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("320.0x50.0 replacing"), rendered);
        assertEquals(1, container.getChildCount());

        // A long click on the banner is expected to act as a dislike and empty the container.
        container.getChildAt(0).performLongClick();
        assertEquals(0, container.getChildCount());

        container.addView(new View(activity));
        // This load is expected to fail, and the loader clears the container, including the child
        // just added.
        network.loadBannerExpressAd(slot(""), new NativeExpressAdLoader(activity, container, listener));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theSplashIsShownAndItsDismissalReportedOnSkipAndOnError() {
        List<String> events = new ArrayList<>();
        SplashAds.SplashListener listener = new SplashAds.SplashListener() {
            @Override
            public void onSplashLoaded() {
                events.add("loaded");
            }

            @Override
            public void onSplashDismissed() {
                events.add("dismissed");
            }
        };
        // Starting hidden shows that a loaded splash makes the container visible.
        container.setVisibility(View.GONE);
        network.loadSplashAd(slot("splash"), new SplashAdLoader(activity, listener, container), 3000);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded"), events);

        // Clicking the splash view acts as a skip and reports dismissal.
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "dismissed"), events);

        events.clear();
        // A failed load is expected to report only a dismissal, with no loaded event.
        network.loadSplashAd(slot(""), new SplashAdLoader(activity, listener, container), 3000);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("dismissed"), events);
    }

    @Test
    public void theDownloadProgressToastShowsOnceUntilTheDownloadIsIdle() {
        AppDownloadListener listener = new AppDownloadListener(activity);
        // Two progress updates in a row show one toast; after onIdle the next update shows it
        // again, for two in all.
        listener.onDownloadActive(100, 10, "app.apk", "App");
        listener.onDownloadActive(100, 20, "app.apk", "App");
        assertEquals(1, ShadowToast.shownToastCount());

        listener.onIdle();
        listener.onDownloadActive(100, 5, "app.apk", "App");
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("正在下载应用…"));
    }
}
