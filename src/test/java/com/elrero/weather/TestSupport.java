/*
 * Shared test helpers. io is a bounded runner for database calls off the main thread, and
 * waitUntil polls while advancing Robolectric's main looper in step with real time. observed reads
 * the first LiveData value on top of waitUntil. answerWeather and answerSun set canned JSON for
 * every weather endpoint, and writeRowsFor and assertRowsOf write and check one row per weather
 * table for a location. Everything that calls waitUntil must run on the test thread, which owns
 * the main looper.
 */
package com.elrero.weather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.elrero.weather.repository.AppDataBase;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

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
        // Each call gets its own executor, and shutdown in finally lets its thread end once the
        // task is done, even after a timeout or failure.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // A failure inside work comes back as ExecutionException, and a task still running
            // after 10 seconds gives TimeoutException.
            return executor.submit(work).get(10, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    /** Lets the main looper run, its clock with the real one, until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper's clock 10 ms, then sleeps 10 ms of real time, so delayed
        // messages come due while other threads progress. The condition is checked right after
        // idling, so one that already holds still costs one idle.
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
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
        // All values are collected because observeForever may deliver the current value at once or
        // later through the looper.
        Observer<T> observer = values::add;
        liveData.observeForever(observer);
        // A null value still counts as delivered because it is added to the list, while a LiveData
        // that never emits fails here after ten seconds.
        waitUntil("a value", () -> !values.isEmpty());
        liveData.removeObserver(observer);
        return values.get(0);
    }

    /**
     * Answers every weather request of a place: 3.5° and clear now, air quality 62 (level 2), two
     * indices, three hours, three days from today, the sun up from three hours ago to three hours
     * from now, and one active warning.
     */
    public static void answerWeather(JsonServer server) {
        DateTime now = DateTime.now();
        // All times derive from now at the moment the answers are set, not when the app requests
        // them.
        server.answers.put("weather/now", "{\"code\":\"200\",\"now\":{\"obsTime\":\"" + iso(now) + "\",\"text\":\"晴\","
                + "\"temp\":\"3.5\",\"windDir\":\"北风\",\"windScale\":\"3\",\"humidity\":\"25\",\"vis\":\"20\"}}");
        server.answers.put("indices/1d", "{\"code\":\"200\",\"daily\":[{\"type\":\"1\",\"level\":\"1\",\"text\":\"宜运动。\"},"
                + "{\"type\":\"9\",\"level\":\"4\",\"text\":\"易感冒，注意保暖。\"}]}");
        server.answers.put("air/now", "{\"code\":\"200\",\"now\":{\"pubTime\":\"" + iso(now) + "\",\"aqi\":\"62\",\"level\":\"2\",\"category\":\"良\"}}");
        StringBuilder hours = new StringBuilder();
        int[] temps = {4, 6, 5};
        for (int i = 0; i < temps.length; i++) {
            // Hour i is i+1 hours ahead with temps 4, 6, 5, so at 10:20 the entries are 11:20,
            // 12:20 and 13:20; a comma goes before every entry but the first.
            hours.append(i == 0 ? "" : ",").append("{\"fxTime\":\"").append(iso(now.plusHours(i + 1))).append("\",\"temp\":\"")
                    .append(temps[i]).append("\",\"icon\":\"100\",\"text\":\"晴\",\"windDir\":\"北风\",\"windScale\":\"3\"}");
        }
        server.answers.put("weather/24h", "{\"code\":\"200\",\"hourly\":[" + hours + "]}");
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Day i gets max 7-i and min -4-i: today 7/-4, tomorrow 6/-5, the day after 5/-6.
            // LocalDate prints as yyyy-MM-dd.
            days.append(i == 0 ? "" : ",").append("{\"fxDate\":\"").append(LocalDate.now().plusDays(i)).append("\",\"tempMax\":\"")
                    .append(7 - i).append("\",\"tempMin\":\"").append(-4 - i).append("\",\"textDay\":\"晴\",\"textNight\":\"晴\",\"iconDay\":\"100\"}");
        }
        // One three-day list answers all three forecast lengths, so any of them returns these
        // days.
        for (String endpoint : new String[]{"weather/3d", "weather/10d", "weather/15d"}) {
            server.answers.put(endpoint, "{\"code\":\"200\",\"daily\":[" + days + "]}");
        }
        // Three hours either side puts now between sunrise and sunset.
        answerSun(server, now.minusHours(3), now.plusHours(3));
        server.answers.put("warning/now", "{\"code\":\"200\",\"warning\":[{\"id\":\"w1\",\"pubTime\":\"" + iso(now)
                + "\",\"title\":\"大风蓝色预警\",\"startTime\":\"" + iso(now) + "\",\"status\":\"active\",\"type\":\"1006\",\"text\":\"阵风7级\"}]}");
    }

    public static void answerSun(JsonServer server, DateTime sunrise, DateTime sunset) {
        // Only the sun answer is overwritten, so a test can change it after answerWeather.
        server.answers.put("astronomy/sun", "{\"code\":\"200\",\"sunrise\":\"" + iso(sunrise) + "\",\"sunset\":\"" + iso(sunset) + "\"}");
    }

    private static String iso(DateTime time) {
        // ZZ writes the offset with a colon, such as +08:00, and seconds are left out.
        return time.toString("yyyy-MM-dd'T'HH:mmZZ");
    }

    public static LocationEntity place(int id, boolean auto, String name) {
        // The id is passed through, so 0 gets a generated id and an existing id replaces that row,
        // as AppDataBaseTest expects.
        return new LocationEntity(id, auto, "39.9", "116.4", name, "city", "province", "district", "1010", new Date(), new Date());
    }

    /** One row for the location in each weather table. */
    public static void writeRowsFor(AppDataBase db, int location) {
        Date now = new Date();
        BigDecimal temp = new BigDecimal("21.5");
        // Id 0 gives every row a fresh id tied to location; the 21.5 temperature is what
        // assertRowsOf checks.
        db.getCurrentWeatherDao().insertAll(new CurrentWeather(0, location, false, now, "Sunny", temp, "3", "N", "40", "10", now, now));
        // The text "tip " + location lets assertRowsOf tell locations apart.
        db.getWeatherIndexDao().insertAll(new WeatherIndex(0, location, "1", "2", "tip " + location, now, now));
        db.getAqiDao().insertAll(new RealTimeAqiEntity(0, location, now, "50", "1", "good", now, now));
        db.getHistoryDao().insertAll(new HourlyEntity(0, location, now, temp, "100", "Sunny", "N", "3", now, now));
        db.getForecastDao().insertAll(new ForecastEntity(0, location, now, temp, BigDecimal.ONE, "Sunny", "Clear", "100", now, now));
        db.getAstronomySunDao().insertAll(new AstronomySunEntity(0, location, now, now, now, now));
        // The status "active" is the one status assertRowsOf asks for.
        db.getWeatherWarningDao().insertAll(new WarningInfo(0, location, "w" + location, "s", now, "title", now, now, "active",
                "blue", "1001", "storm", "text", now, now));
    }

    /** Asserts whether each weather table holds the location's row, through its plain and LiveData reads. */
    public static void assertRowsOf(AppDataBase db, int location, boolean present) throws Exception {
        // count is the expected size of each list query: 1 when present, 0 otherwise.
        int count = present ? 1 : 0;
        // Plain DAO reads go through io, and the LiveData reads below are collected with observed
        // on this thread.
        assertEquals(present, io(() -> db.getCurrentWeatherDao().findLatest(false, location)) != null);
        assertEquals(present, io(() -> db.getAqiDao().findByLocation(location)) != null);
        assertEquals(present, io(() -> db.getAstronomySunDao().getByLocation(location)) != null);
        CurrentWeather now = observed(db.getCurrentWeatherDao().queryCurrentWeather(false, location));
        // The location and temperature are checked as well, so a row from another location cannot
        // pass the present case.
        assertEquals(present, now != null && now.locationId == location && new BigDecimal("21.5").equals(now.temperature));
        RealTimeAqiEntity aqi = observed(db.getAqiDao().observeByLocation(location));
        assertEquals(present, aqi != null && aqi.locationId == location);
        AstronomySunEntity sun = observed(db.getAstronomySunDao().observeByLocation(location));
        assertEquals(present, sun != null && sun.locationId == location);
        List<WeatherIndex> indices = observed(db.getWeatherIndexDao().queryHourlyForecast(location));
        assertEquals(count, indices.size());
        assertEquals(count, observed(db.getHistoryDao().queryHourly(location)).size());
        assertEquals(count, observed(db.getForecastDao().observeByLocation(location)).size());
        assertEquals(count, observed(db.getWeatherWarningDao().observeByLocationAndStatus(location, Arrays.asList("active"))).size());
        // Checked only when present, since get(0) on an empty list would throw.
        if (present) {
            assertEquals("tip " + location, indices.get(0).text);
        }
    }
}
