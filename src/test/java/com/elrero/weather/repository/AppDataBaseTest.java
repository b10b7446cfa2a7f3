package com.elrero.weather.repository;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import entity.AstronomySunEntity;
import entity.CurrentWeather;
import entity.ForecastEntity;
import entity.HourlyEntity;
import entity.LocationEntity;
import entity.RealTimeAqiEntity;
import entity.WarningInfo;
import entity.WeatherIndex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {
    private AppDataBase db;

    @Before
    public void open() {
        AppDataBase.instance = null;
        db = AppDataBase.provider.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
        AppDataBase.instance = null;
    }

    /** Room refuses queries on the main thread, which is the test's thread. */
    static <T> T io(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get(10, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    /** The first value a LiveData delivers to an observer, letting the main looper run. */
    static <T> T observed(LiveData<T> liveData) throws InterruptedException {
        List<T> values = new ArrayList<>();
        Observer<T> observer = values::add;
        liveData.observeForever(observer);
        for (int i = 0; i < 1000 && values.isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        liveData.removeObserver(observer);
        return values.isEmpty() ? null : values.get(0);
    }

    private static LocationEntity place(int id, boolean auto, String name) {
        return new LocationEntity(id, auto, "39.9", "116.4", name, "city", "province", "district", "1010", new Date(), new Date());
    }

    private void writeRowsFor(int location) {
        Date now = new Date();
        BigDecimal temp = new BigDecimal("21.5");
        db.getSettingsDao().insertAll(new CurrentWeather(0, location, false, now, "Sunny", temp, "3", "N", "40", "10", now, now));
        db.getForecastDao().insertAll(new WeatherIndex(0, location, "1", "2", "tip " + location, now, now));
        db.getFavoriteDao().insertAll(new RealTimeAqiEntity(0, location, now, "50", "1", "good", now, now));
        db.getHistoryDao().insertAll(new HourlyEntity(0, location, now, temp, "100", "Sunny", "N", "3", now, now));
        db.getCityDao().insertAll(new ForecastEntity(0, location, now, temp, BigDecimal.ONE, "Sunny", "Clear", "100", now, now));
        db.getWeatherDao().insertAll(new AstronomySunEntity(0, location, now, now, now, now));
        db.getLocationDao().insertAll(new WarningInfo(0, location, "w" + location, "s", now, "title", now, now, "active",
                "blue", "1001", "storm", "text", now, now));
    }

    /** Asserts what each table holds for the location, through the plain and the LiveData reads. */
    private void assertRowsOf(int location, boolean present) throws Exception {
        int count = present ? 1 : 0;
        assertEquals(present, io(() -> db.getSettingsDao().findLatest(false, location)) != null);
        assertEquals(present, io(() -> db.getFavoriteDao().findByLocation(location)) != null);
        assertEquals(present, io(() -> db.getWeatherDao().getByLocation(location)) != null);
        CurrentWeather now = observed(db.getSettingsDao().queryCurrentWeather(false, location));
        assertEquals(present, now != null && now.locationId == location && new BigDecimal("21.5").equals(now.temperature));
        RealTimeAqiEntity aqi = observed(db.getFavoriteDao().observeByLocation(location));
        assertEquals(present, aqi != null && aqi.locationId == location);
        AstronomySunEntity sun = observed(db.getWeatherDao().observeByLocation(location));
        assertEquals(present, sun != null && sun.locationId == location);
        List<WeatherIndex> indices = observed(db.getForecastDao().queryHourlyForecast(location));
        assertEquals(count, indices.size());
        assertEquals(count, observed(db.getHistoryDao().queryHourly(location)).size());
        assertEquals(count, observed(db.getCityDao().observeByLocation(location)).size());
        assertEquals(count, observed(db.getLocationDao().observeByLocationAndStatus(location, Arrays.asList("active"))).size());
        if (present) {
            assertEquals("tip " + location, indices.get(0).text);
        }
    }

    @Test
    public void everyTableReadsBackTheRowsOfTheAskedLocationOnly() throws Exception {
        io(() -> {
            writeRowsFor(1);
            writeRowsFor(2);
            return null;
        });
        assertRowsOf(1, true);
        assertRowsOf(3, false);
    }

    @Test
    public void deletingByLocationLeavesTheOtherLocationsRows() throws Exception {
        io(() -> {
            writeRowsFor(1);
            writeRowsFor(2);
            db.getSettingsDao().deleteByLocationId(1);
            db.getForecastDao().deleteByLocationId(1);
            db.getFavoriteDao().deleteByLocation(1);
            db.getHistoryDao().deleteByLocationId(1);
            db.getCityDao().deleteByLocation(1);
            db.getWeatherDao().deleteByLocation(1);
            db.getLocationDao().deleteByLocation(1);
            return null;
        });
        assertRowsOf(1, false);
        assertRowsOf(2, true);
    }

    @Test
    public void insertingWithAnExistingIdReplacesTheRowAndTheLocationDaoFindsTheAutoLocatedOne() throws Exception {
        List<Long> ids = io(() -> db.getAlertDao().insert(place(0, false, "Picked"), place(0, true, "Here"), place(0, false, "Other")));
        io(() -> db.getAlertDao().insert(place(ids.get(0).intValue(), false, "Renamed")));
        List<LocationEntity> all = observed(db.getAlertDao().getAllLocations());
        assertEquals(3, all.size());
        assertEquals("Renamed", all.get(0).name);
        assertEquals("Here", io(() -> db.getAlertDao().getLocation(true)).name);
        assertEquals("Other", io(() -> db.getAlertDao().getLocationById(ids.get(2).intValue())).name);
        assertEquals("Here", observed(db.getAlertDao().queryLocationById(ids.get(1).intValue())).name);
        io(() -> {
            db.getAlertDao().deleteById(ids.get(1).intValue());
            return null;
        });
        assertNull(io(() -> db.getAlertDao().getLocation(true)));
    }

    @Test
    public void theWarningsQueryReturnsOnlyTheAskedStatuses() throws Exception {
        Date now = new Date();
        io(() -> {
            for (String status : new String[]{"active", "update", "cancel"}) {
                db.getLocationDao().insertAll(new WarningInfo(0, 5, status, "s", now, status, now, now, status, "blue",
                        "1001", "storm", "text", now, now));
            }
            return null;
        });
        List<WarningInfo> warnings = observed(db.getLocationDao().observeByLocationAndStatus(5, Arrays.asList("active", "update")));
        assertEquals(2, warnings.size());
        assertTrue(warnings.stream().noneMatch(w -> w.status.equals("cancel")));
    }
}
