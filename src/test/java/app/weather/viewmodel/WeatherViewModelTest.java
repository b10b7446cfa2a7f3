/*
 * Exercises the weather view model against the test server and a fresh database. It covers a full
 * fetch writing every table, error codes and failed requests becoming toasts, the forecast-days
 * setting choosing the daily request, auto-location, loading a place by id, and removing one
 * place's data. Each fetch or task signals through a completion callback that the tests count.
 */
package app.weather.viewmodel;

import static com.elrero.weather.TestSupport.answerWeather;
import static com.elrero.weather.TestSupport.assertRowsOf;
import static com.elrero.weather.TestSupport.io;
import static com.elrero.weather.TestSupport.observed;
import static com.elrero.weather.TestSupport.place;
import static com.elrero.weather.TestSupport.waitUntil;
import static com.elrero.weather.TestSupport.writeRowsFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;

import androidx.lifecycle.ViewModelKt;

import com.elrero.weather.JsonServer;
import com.elrero.weather.R;
import com.elrero.weather.repository.AppDataBase;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import entity.LocationEntity;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger completions = new AtomicInteger();
    private JsonServer server;
    private AppDataBase db;

    @Before
    public void start() throws Exception {
        // Clearing the shared instance makes the provider build a new database for this test
        // instead of reusing the last one.
        AppDataBase.instance = null;
        db = AppDataBase.provider.getInstance(app);
        server = new JsonServer();
    }

    /** The database stays open: answers that come in after a test's last check may still be written. */
    @After
    public void stop() {
        server.close();
        AppDataBase.instance = null;
    }

    /**
     * Starts a fetch through the static entry point and waits for exactly one completion; tests
     * that fetch again reset completions to 0 first.
     */
    private void fetch(WeatherViewModel viewModel, LocationEntity place) throws InterruptedException {
        WeatherViewModel.fetchWeatherData(viewModel, place, () -> {
            completions.incrementAndGet();
            return Unit.INSTANCE;
        }, app);
        waitUntil("onComplete", () -> completions.get() == 1);
    }

    @Test
    public void fetchingASearchedPlaceStoresEveryAnswerForItAndCompletes() throws Exception {
        answerWeather(server);
        fetch(new WeatherViewModel(app), place(7, false, "北京"));

        waitUntil("every table written", () -> {
            try {
                // Writes land asynchronously, so all tables are polled together. It expects one
                // row each from findLatest, findByLocation and getByLocation, and 2, 3, 3 and 1
                // rows from the four observed queries, the last counting only active warnings.
                return io(() -> db.getCurrentWeatherDao().findLatest(false, 7) != null && db.getAqiDao().findByLocation(7) != null
                        && db.getAstronomySunDao().getByLocation(7) != null)
                        && observed(db.getWeatherIndexDao().queryHourlyForecast(7)).size() == 2
                        && observed(db.getHistoryDao().queryHourly(7)).size() == 3
                        && observed(db.getForecastDao().observeByLocation(7)).size() == 3
                        && observed(db.getWeatherWarningDao().observeByLocationAndStatus(7, List.of("active"))).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The current-weather request for the searched place carries 1010.
        assertTrue(server.asked("weather/now", "1010"));
        // BigDecimal.equals compares scale too, so the stored value must be exactly 3.5, not 3.50.
        assertEquals(new BigDecimal("3.5"), io(() -> db.getCurrentWeatherDao().findLatest(false, 7)).temperature);
        assertEquals("62", io(() -> db.getAqiDao().findByLocation(7)).aqi);
        assertEquals("宜运动。", observed(db.getWeatherIndexDao().queryHourlyForecast(7)).get(0).text);
    }

    @Test
    public void aNonOkCodeAndAFailedRequestReachShowTipsStoreNothingAndStillComplete() throws Exception {
        // An answer with code 404 must become a toast naming the code and its detail text.
        server.answers.put("weather/now", "{\"code\":\"404\"}");
        fetch(new WeatherViewModel(app), place(7, false, "北京"));
        waitUntil("the code's tip", () -> ShadowToast.showedToast("获取实时天气失败, 错误代码:404, 详情:查询的数据或地区不存在"));

        // With no answers set the requests fail outright; each failed kind gets its own shorter
        // toast, and the fetch still completes.
        server.answers.clear();
        completions.set(0);
        fetch(new WeatherViewModel(app), place(7, false, "北京"));
        waitUntil("the failure's tip", () -> ShadowToast.showedToast("获取实时天气失败"));
        waitUntil("the other failures' tips", () -> ShadowToast.showedToast("获取日出日落失败") && ShadowToast.showedToast("获取天气预警失败"));
        // Neither round may leave rows for place 7.
        assertRowsOf(db, 7, false);
    }

    /** An application whose forecast-days setting reads days. */
    private Application withForecastDays(String days) {
        // Only the forecast-days string is overridden; every other resource lookup goes to the
        // real resources, and context calls go to app.
        Resources base = app.getResources();
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.future_forecast_days ? days : super.getString(id);
            }
        };
        return new Application() {
            {
                // attachBaseContext runs in the instance initializer, before any use, so the
                // wrapper delegates to app from the start.
                attachBaseContext(app);
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void theForecastDaysSettingPicksThe3Or10DayRequestAndAnyOtherNumberThe15DayOne() throws Exception {
        answerWeather(server);
        // 3 and 10 pick their own requests; 7, like any other value, falls back to the 15-day
        // request.
        String[][] cases = {{"3", "weather/3d"}, {"10", "weather/10d"}, {"7", "weather/15d"}};
        for (String[] c : cases) {
            server.requests.clear();
            completions.set(0);
            fetch(new WeatherViewModel(withForecastDays(c[0])), place(7, false, "北京"));
            waitUntil(c[1], () -> server.asked(c[1], null));
            // Exactly one daily request is expected per fetch: a weather/15d? path contains d?,
            // while a weather/now? path does not.
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("weather/") && r.contains("d?")).count());
        }
    }

    @Test
    public void anAutoLocatedPlaceGetsTheDeviceFixIsSavedWithItAndThenFetched() throws Exception {
        answerWeather(server);
        // The granted permission and a last-known GPS fix let the auto-located place get
        // coordinates without waiting for a location update.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        WeatherViewModel viewModel = new WeatherViewModel(app);
        // The selected place is read off the main thread and set before the update task starts.
        viewModel.selectedWeatherLocation = io(viewModel::getSelectedWeatherLocation);

        // Runs the update task on the view model's scope with the IO dispatcher.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new UpdateAllWeatherTask(viewModel, () -> {
                    completions.incrementAndGet();
                    return Unit.INSTANCE;
                }, null));
        waitUntil("onComplete", () -> completions.get() == 1);

        // The fix is saved as decimal text on the auto-located row, and the weather request sends
        // longitude first: 121.5,31.25.
        LocationEntity saved = io(() -> db.getAlertDao().getLocation(true));
        assertEquals("31.25", saved.latitude);
        assertEquals("121.5", saved.longitude);
        assertTrue(server.asked("weather/now", "121.5,31.25"));
    }

    @Test
    public void loadLocationTaskSelectsThePlaceById() throws Exception {
        List<Long> ids = io(() -> db.getAlertDao().insert(place(0, false, "北京"), place(0, false, "上海")));
        WeatherViewModel viewModel = new WeatherViewModel(app);
        Object[] handed = new Object[1];
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new LoadLocationTask(viewModel, ids.get(1).intValue(), entity -> handed[0] = entity, null));
        // The callback receives the loaded place, here the second insert, ids.get(1).
        waitUntil("the callback", () -> handed[0] != null);

        // Loading also marks the view model initialized and sets that same entity as its
        // selection.
        assertTrue(viewModel.initialized);
        assertEquals("上海", viewModel.selectedWeatherLocation.name);
        assertEquals(viewModel.selectedWeatherLocation, handed[0]);
    }

    @Test
    public void removingAPlacesDataLeavesTheOtherPlacesRows() throws Exception {
        List<Long> ids = io(() -> db.getAlertDao().insert(place(0, false, "北京"), place(0, false, "上海")));
        int gone = ids.get(0).intValue();
        int kept = ids.get(1).intValue();
        // Both places get a full set of rows, so the test can show that removal touches only one
        // of them.
        io(() -> {
            writeRowsFor(db, gone);
            writeRowsFor(db, kept);
            return null;
        });
        new WeatherViewModel(app).removeAllWeatherInfoByLocationId(gone, () -> {
            completions.incrementAndGet();
            return Unit.INSTANCE;
        });
        waitUntil("onComplete", () -> completions.get() == 1);

        assertNull(io(() -> db.getAlertDao().getLocationById(gone)));
        // assertRowsOf with false expects no rows left for gone; with true it expects kept's rows
        // still there.
        assertRowsOf(db, gone, false);
        assertRowsOf(db, kept, true);
    }
}
