package com.elrero.weather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.elrero.weather.repository.AppDataBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import entity.AstronomySunEntity;
import entity.CurrentWeather;
import entity.ForecastEntity;
import entity.HourlyEntity;
import entity.LocationEntity;
import entity.RealTimeAqiEntity;
import entity.WarningInfo;
import entity.WeatherIndex;

/** Helpers for tests on the main looper's thread, which is the test's thread in Robolectric. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs work on another thread and waits for it: Room refuses queries on the main thread. */
    public static <T> T io(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get(10, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    /** Lets the main looper run until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** The first value a LiveData delivers to an observer. */
    public static <T> T observed(LiveData<T> liveData) throws InterruptedException {
        List<T> values = new ArrayList<>();
        Observer<T> observer = values::add;
        liveData.observeForever(observer);
        waitUntil("a value", () -> !values.isEmpty());
        liveData.removeObserver(observer);
        return values.get(0);
    }

    public static LocationEntity place(int id, boolean auto, String name) {
        return new LocationEntity(id, auto, "39.9", "116.4", name, "city", "province", "district", "1010", new Date(), new Date());
    }

    /** One row for the location in each weather table. */
    public static void writeRowsFor(AppDataBase db, int location) {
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

    /** Asserts whether each weather table holds the location's row, through its plain and LiveData reads. */
    public static void assertRowsOf(AppDataBase db, int location, boolean present) throws Exception {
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
}
