/*
 * Robolectric tests that start the whole app through RunningApp and check the weather screen the
 * way a user meets it: the location permission on first start, what it shows for a saved or
 * located place, refreshing, the warning dialog, the theme switch after sunset and the banner ad.
 * Each test builds its own RunningApp and may save a place or set the sun answer on app.server
 * before start(). It then uses waitUntil to wait for each stage to appear before asserting. The
 * app field is shared with stop(), which closes it after every test, so each test assigns it
 * first.
 */
package com.elrero.weather.ui;

import static android.os.Looper.getMainLooper;
import static com.elrero.weather.TestSupport.answerSun;
import static com.elrero.weather.TestSupport.io;
import static com.elrero.weather.TestSupport.place;
import static com.elrero.weather.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrero.weather.MainActivity;
import com.elrero.weather.R;
import com.elrero.weather.RunningApp;

import java.lang.reflect.Field;
import java.time.Duration;

import app.location.LocationDialogFragment;
import app.location.WarningDetailDialog;
import databinding.FragmentWeatherBinding;
import entity.LocationEntity;
import prefs.PreferenceStore;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {
    /**
     * Set by each test and closed by stop(); the warning-dialog test also replaces its activity
     * after a recreation.
     */
    private RunningApp app;

    @After
    public void stop() {
        app.close();
    }

    /**
     * Reads the text of the TextView with the given id inside a row. An id missing from the row
     * makes findViewById return null and getText() throw, and a view of another type fails the
     * cast.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Answers the permission request the screen made. */
    private void answerPermissions(int result) {
        // Robolectric records only the latest request, and answering it reuses that request's code
        // and permission names.
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        // The grant array always holds two equal entries, matching the fine and coarse location
        // permissions granted in the second test, so every permission gets the same answer.
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{result, result});
    }

    @Test
    public void aFirstStartWhoseLocationPermissionIsRefusedOpensALocationDialogThatCannotBeCancelled() throws Exception {
        app = new RunningApp().start();
        // getLastRequestedPermission() stays null until the screen has asked, and
        // answerPermissions would then throw on request.requestCode, so the request is waited for.
        waitUntil("the permission request", () -> shadowOf(app.activity).getLastRequestedPermission() != null);

        answerPermissions(PackageManager.PERMISSION_DENIED);
        waitUntil("the location dialog", () -> app.dialog("locationDialog") != null);

        LocationDialogFragment dialog = app.dialog("locationDialog");
        // The framework's cancel path and the dialog's own back image must both leave it on
        // screen: isAdded() has to stay true after the click.
        assertFalse(dialog.isCancelable());
        dialog.binding.imgBack.performClick();
        assertTrue(dialog.isAdded());
    }

    @Test
    public void aFirstStartWhoseLocationPermissionIsGrantedShowsTheWeatherOfTheDevicesPlace() throws Exception {
        app = new RunningApp().start();
        waitUntil("the permission request", () -> shadowOf(app.activity).getLastRequestedPermission() != null);
        // The fix goes onto the shadow LocationManager because AMapLocationClient.startLocation()
        // here picks the newest last-known fix over all providers; with no fix it delivers nothing
        // and the temperature wait would time out.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        shadowOf((LocationManager) app.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Answering onRequestPermissionsResult does not change what checkSelfPermission reports
        // under Robolectric, so the grant is also made on the shadow application before the answer
        // below.
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        answerPermissions(PackageManager.PERMISSION_GRANTED);
        app.waitForTemperature("3.5°");

        // The weather request puts longitude before latitude: the fix at latitude 31.25, longitude
        // 121.5 must produce "121.5,31.25".
        assertTrue(app.server.asked("weather/now", "121.5,31.25"));
        // The located place must be stored with its latitude kept as text, and its id must become
        // selectedLocationId in the playful_weather preferences.
        LocationEntity here = io(() -> app.db.getAlertDao().getLocation(true));
        assertEquals("31.25", here.latitude);
        assertEquals(String.valueOf(here.id), PreferenceStore.INSTANCE.getString(app.app, "playful_weather", "selectedLocationId"));
        assertEquals(View.VISIBLE, app.screen().imageViewLocationPin.getVisibility());
    }

    @Test
    public void aSavedPlacesWeatherFillsTheMainScreen() throws Exception {
        app = new RunningApp();
        // Saved before start(), so the first screen already has a place to show.
        app.save(place(0, false, "北京"));
        app.start().waitForTemperature("3.5°");
        // The assertions below read these rows and the tip, which the temperature wait does not
        // cover, so each gets its own wait.
        waitUntil("the daily rows", () -> app.screen().recyclerViewFuture.getChildCount() == 3);
        waitUntil("the tip", () -> app.screen().forcastMain.textViewWeatherIndex.length() > 0);

        FragmentWeatherBinding screen = app.screen();
        assertEquals("北京", screen.textViewLocation.getText().toString());
        assertEquals("晴", screen.forcastMain.textViewWeatherWord.getText().toString());
        // Low before high; the 7° reappears below as the first daily row's maximum.
        assertEquals("-4° / 7°", screen.forcastMain.textViewMinMaxTemp.getText().toString());
        assertEquals("空气 62 良", screen.forcastMain.textViewAqi.getText().toString());
        assertEquals(ContextCompat.getColor(app.app, R.color.black), screen.forcastMain.textViewAqi.getCurrentTextColor());
        // Robolectric's shadow drawable records the resource id it was created from, which is how
        // the AQI background is identified.
        assertEquals(R.drawable.aqi_level_2, shadowOf(screen.forcastMain.textViewAqi.getBackground()).getCreatedFromResId());
        assertEquals("易感冒，注意保暖", screen.forcastMain.textViewWeatherIndex.getText().toString());
        assertEquals("25%", screen.forecastAddition.textViewHumidity.getText().toString());
        // The hourly list is checked through its adapter count, which does not depend on layout,
        // while the daily list above is checked through laid-out children.
        assertEquals(3, screen.forecastRecentHour.recyclerView.getAdapter().getItemCount());
        RecyclerView days = screen.recyclerViewFuture;
        assertEquals("今天", text(days.getChildAt(0), R.id.textViewFutureDay));
        assertEquals("明天", text(days.getChildAt(1), R.id.textViewFutureDay));
        // The third row names the weekday two days ahead. Joda's getDayOfWeek() gives 1 for Monday
        // through 7 for Sunday, so minus 1 indexes the array. For example, run on a Friday, the
        // day is 7 and the expected text is 周日.
        assertEquals(new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}[DateTime.now().plusDays(2).getDayOfWeek() - 1],
                text(days.getChildAt(2), R.id.textViewFutureDay));
        assertEquals("7°", text(days.getChildAt(0), R.id.textViewMaxTemp));
        assertEquals(View.VISIBLE, screen.forcastMain.imageViewWarning.getVisibility());
    }

    @Test
    public void pullingToRefreshFetchesAgainAndStopsTheSpinner() throws Exception {
        app = new RunningApp();
        app.save(place(0, false, "北京"));
        app.start().waitForTemperature("3.5°");
        SwipeRefreshLayout refresh = app.screen().swipeRefreshLayout;
        // The first fetch may still be spinning. Waiting for it to end means the spinner checked
        // below belongs to the refresh this test starts.
        waitUntil("the first fetch's end", () -> !refresh.isRefreshing());
        // Cleared so the asked() check below can match only a request made by the refresh.
        app.server.requests.clear();
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field; the test breaks if the library renames it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);

        // What a pull does: the spinner shows, then the layout calls its listener.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil("a new fetch", () -> app.server.asked("weather/now", "1010"));
        // The test turned the spinner on itself, so the screen's refresh handling must turn it off
        // once its fetch ends.
        waitUntil("the spinner to stop", () -> !refresh.isRefreshing());
    }

    @Test
    public void theWarningDialogListsTheWarningsAndKeepsThemWhenTheActivityIsRecreated() throws Exception {
        app = new RunningApp();
        app.save(place(0, false, "北京"));
        app.start().waitForTemperature("3.5°");
        waitUntil("the warning icon", () -> app.screen().forcastMain.imageViewWarning.getVisibility() == View.VISIBLE);

        app.screen().forcastMain.root.performClick();
        waitUntil("the warning dialog", () -> app.dialog("warningDetailDialog") != null);
        WarningDetailDialog dialog = app.dialog("warningDetailDialog");
        // The binding's secondView and thirdView are cast to RecyclerView and TextView, so a
        // change of those views' types in the dialog layout fails these casts.
        RecyclerView list = (RecyclerView) dialog.binding.secondView;
        // A RecyclerView creates its children only in a layout pass, so the row count is waited
        // for rather than read at once.
        waitUntil("its rows", () -> list.getChildCount() == 1);

        assertEquals("北京", ((TextView) dialog.binding.thirdView).getText().toString());
        assertEquals("大风蓝色预警", text(list.getChildAt(0), R.id.textViewWarningTitle));
        assertEquals("阵风7级", text(list.getChildAt(0), R.id.textViewWarningContent));

        // A rotation: the fragment manager makes the dialog anew from what it saved.
        app.activity = app.controller.recreate().get();
        WarningDetailDialog restored = app.dialog("warningDetailDialog");
        RecyclerView restoredList = (RecyclerView) restored.binding.secondView;
        // The restored dialog must show the same place and warning, so its content has to come
        // from saved state and not only from fields set on the first instance.
        waitUntil("its rows again", () -> restoredList.getChildCount() == 1);
        assertEquals("北京", ((TextView) restored.binding.thirdView).getText().toString());
        assertEquals("大风蓝色预警", text(restoredList.getChildAt(0), R.id.textViewWarningTitle));
    }

    @Test
    public void afterSunsetPlusTheOffsetTheDarkThemeIsStoredAndTheActivityRestarts() throws Exception {
        app = new RunningApp();
        // Set before start(), so the first sun answer already has both times in the past, ten
        // hours and forty minutes ago; the test name counts forty minutes as later than sunset
        // plus the offset.
        answerSun(app.server, DateTime.now().minusHours(10), DateTime.now().minusMinutes(40));
        app.save(place(0, false, "北京"));
        app.start();

        // A restart shows up as the current activity finishing. Robolectric records the new
        // activity's intent without launching it, which is why it is read as the next started
        // activity.
        waitUntil("the restart", () -> app.activity.isFinishing());
        assertEquals("dark", PreferenceStore.INSTANCE.getString(app.app, "playful_theme", "current_theme"));
        Intent next = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBannerSlidesIntoItsFrame() throws Exception {
        app = new RunningApp();
        app.save(place(0, false, "北京"));
        app.start();
        View frame = app.screen().bannerAdFrameLayout;
        // TTNativeExpressAd here renders its placeholder and calls back in tasks posted to the
        // main looper, so the banner child appears only after those have run.
        waitUntil("the banner", () -> ((android.view.ViewGroup) frame).getChildCount() == 1);

        // One second of looper time lets the slide-in finish. The frame then has to match 50 dp in
        // pixels, rounded, the height the banner reports on render: at density 1.0, 50 + 0.5
        // truncates to 50; at 2.625, 131.25 + 0.5 truncates to 131.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals((int) (50 * app.app.getResources().getDisplayMetrics().density + 0.5f), frame.getLayoutParams().height);
    }
}
