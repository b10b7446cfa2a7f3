/*
 * Tests the two daily reminder workers and their scheduling. Workers are built directly with
 * hand-made WorkerParameters and run through io, and their notifications are read from
 * Robolectric's notification manager shadow. One test points QWeather at the Python server script
 * and checks the notification texts. Another uses a JsonServer whose answers must produce no
 * notification, and the last starts the app and checks the unique work entries. stop() ends the
 * Python process, clears the server property and drops the database singleton after each test.
 */
package com.elrero.weather.schedule;

import static com.elrero.weather.TestSupport.io;
import static com.elrero.weather.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.elrero.weather.JsonServer;
import com.elrero.weather.R;
import com.elrero.weather.RunningApp;
import com.elrero.weather.repository.AppDataBase;
import com.qweather.sdk.view.QWeather;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import entity.LocationEntity;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderWorkersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this shadow belongs to that test's application.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private Process standIn;

    @After
    public void stop() {
        if (standIn != null) {
            standIn.destroy();
        }
        System.clearProperty(QWeather.SERVER_PROPERTY);
        AppDataBase.instance = null;
    }

    private static WorkerParameters params() {
        // The parameters are a random id, empty input and tags, and attempt 0, with Runnable::run
        // as the background executor so anything submitted to it runs on the caller's thread.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
    }

    /** Stores the auto-located place the workers remind of. */
    private void saveAutoLocatedPlace() throws Exception {
        // Dropping the singleton first puts the place into this test's database.
        AppDataBase.instance = null;
        // Coordinates are strings with two decimals, and requests send them longitude first, as
        // the later check for 116.40,39.90 shows.
        io(() -> AppDataBase.provider.getInstance(app).getAlertDao().insert(new LocationEntity(0, true, "39.90", "116.40",
                "东城区", "北京", "北京市", "东城区", "", new Date(), new Date())));
    }

    /** Starts stubs/weather_server.py with its sample data and points the weather requests at it. */
    private void startStandInServer() throws Exception {
        standIn = new ProcessBuilder("python3", "stubs/weather_server.py", "--port", "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Blocks until the process prints its first line, which must contain the base URL; if the
        // process exits first, readLine returns null and substring throws.
        String line = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
        // Everything from "http" onward becomes the server property.
        System.setProperty(QWeather.SERVER_PROPERTY, line.substring(line.indexOf("http")));
    }

    private Notification waitForNotification(int id) throws InterruptedException {
        // Polled because the notification may be posted later through the main looper, which
        // waitUntil advances each round.
        waitUntil("the reminder", () -> notifications.getNotification(id) != null);
        return notifications.getNotification(id);
    }

    private static String text(Notification notification, String key) {
        return notification.extras.getCharSequence(key).toString();
    }

    @Test
    public void eachReminderIsBuiltFromTheStandInForecastOfItsDay() throws Exception {
        saveAutoLocatedPlace();
        startStandInServer();

        // doWork runs through io because the worker reads the database.
        assertEquals(ListenableWorker.Result.success(), io(() -> new RemindTodayWeatherWorker(app, params()).doWork()));
        Notification today = waitForNotification(R.string.notification_daily_remind_today_notify_id);
        assertEquals("今日天气", text(today, Notification.EXTRA_TITLE));
        // Both texts come from the Python script's sample forecast for today and tomorrow, led by
        // the saved place's city.
        assertEquals("北京今天白天阴，夜间多云，气温2°~10°", text(today, Notification.EXTRA_TEXT));

        io(() -> new RemindTomorrowWeatherWorker(app, params()).doWork());
        Notification tomorrow = waitForNotification(R.string.notification_daily_remind_tomorrow_notify_id);
        assertEquals("明日天气", text(tomorrow, Notification.EXTRA_TITLE));
        assertEquals("北京明天多云，气温1°~9°", text(tomorrow, Notification.EXTRA_TEXT));
    }

    @Test
    public void noReminderWithoutAnAutoLocatedPlaceAForecastOfTheDayOrAnOkAnswer() throws Exception {
        try (JsonServer server = new JsonServer()) {
            // With no saved place the worker still succeeds but must never ask for a forecast.
            assertEquals(ListenableWorker.Result.success(), io(() -> new RemindTodayWeatherWorker(app, params()).doWork()));
            assertFalse(server.asked("weather/3d", null));

            saveAutoLocatedPlace();
            // The first answer holds only a day three days back, so it has no entry for today or
            // tomorrow; the second has a non-200 code.
            LocalDate past = LocalDate.now().minusDays(3);
            String[] answers = {"{\"code\":\"200\",\"daily\":[{\"fxDate\":\"" + past + "\",\"tempMax\":\"5\",\"tempMin\":\"1\","
                    + "\"textDay\":\"晴\",\"textNight\":\"晴\"}]}", "{\"code\":\"404\"}"};
            for (String answer : answers) {
                // Cleared each round, so the count of 2 below covers only this round's two
                // requests, one per worker.
                server.requests.clear();
                server.answers.put("weather/3d", answer);
                io(() -> new RemindTodayWeatherWorker(app, params()).doWork());
                io(() -> new RemindTomorrowWeatherWorker(app, params()).doWork());
                waitUntil("both requests", () -> server.requests.size() == 2);
                // The requests arrive before their answers are handled, so the sleep gives the
                // workers time to finish, and the final waitUntil idles the looper once so that
                // anything they posted runs before notifications are counted.
                Thread.sleep(300);
                waitUntil("the answers handled", () -> true);
            }
            // requests still holds the last round's requests, so this shows the workers asked with
            // the auto-located place's longitude,latitude.
            assertTrue(server.asked("weather/3d", "116.40,39.90"));
        }
        // Checked once at the end, after all three cases, none of which may post a notification.
        assertEquals(0, notifications.size());
    }

    @Test
    public void startingTheAppSchedulesEachReminderOnce() throws Exception {
        // RunningApp resets the WorkManager singleton, so scheduling binds to this test's
        // application.
        try (RunningApp running = new RunningApp()) {
            running.start();
            // The second launch shows that scheduling again adds no second entry under the same
            // unique name.
            Robolectric.buildActivity(com.elrero.weather.MainActivity.class).setup();

            for (String work : new String[]{"remindTodayWeather", "remindTomorrowWeather"}) {
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(work).get();
                assertEquals(1, infos.size());
                // ENQUEUED means waiting to run, neither running nor finished.
                assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
            }
        }
    }
}
