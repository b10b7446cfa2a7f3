/*
 * Runs MainActivity once under Robolectric as a manual tool. It optionally sets up a location,
 * sets up the activity, and runs a looper loop paced by real time that follows activity restarts.
 * It then renders the decor view to a PNG. System properties are read when each is needed, so they
 * must be set on the JVM that runs this class.
 */
package com.elrero.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app by hand, with Robolectric as its host; not a test (scripts/run-app.sh starts it).
 * It does only the host's part: creates and resumes MainActivity, lets the main looper run for
 * launcher.seconds (default 10) and draws the window to launcher.png (default
 * target/main-screen.png). With launcher.fix=latitude,longitude the device has that last known
 * location and the location permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xhdpi")
public class MainActivityLauncher {

    @Test
    public void run() throws Exception {
        // Empty means no location setup. A value like "39.9,116.4" is split on the comma, so it
        // must hold two parseable numbers, or parseDouble or the array index throws.
        String fix = System.getProperty("launcher.fix", "");
        if (!fix.isEmpty()) {
            Context app = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(fix.split(",")[0]));
            location.setLongitude(Double.parseDouble(fix.split(",")[1]));
            // The fix gets the current time rather than 0.
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long seconds = Long.parseLong(System.getProperty("launcher.seconds", "10"));
        // Each pass sleeps 100 ms of real time and advances the looper's clock by 100 ms, so
        // seconds*10 passes cover the requested time; the default of 10 gives 100 passes. The real
        // sleep lets work on other threads finish while the looper's clock keeps pace.
        for (long waited = 0; waited < seconds * 10; waited++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A finished activity that started the next one, as the theme change restarts it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (activity.isFinishing() && next != null) {
                // The new controller is built from the started intent, so its extras reach the new
                // activity, and later passes and the drawing use this one.
                activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
        }
        View window = activity.getWindow().getDecorView();
        // The size is the decor view's laid-out size, which follows the @Config qualifiers:
        // 411x914 dp at xhdpi, two pixels per dp, comes to about 822x1828 pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap gets real pixels only because of @GraphicsMode NATIVE.
        window.draw(new android.graphics.Canvas(bitmap));
        String png = System.getProperty("launcher.png", "target/main-screen.png");
        // FileOutputStream does not create missing directories, so the parent of the path must
        // exist.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drew the main screen to " + png);
    }
}
