/*
 * Tests the Room database through its DAOs, with a fresh singleton for each test. open nulls
 * AppDataBase.instance and builds a new database; close closes it and nulls the reference again.
 * The tests cover per-location reads for every weather table, the singleton under two racing
 * threads, insert-with-replace and the auto-located lookup in the location DAO, and status
 * filtering of warnings. Writes and plain reads go through TestSupport.io, and LiveData reads
 * through observed.
 */
package com.elrero.weather.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.elrero.weather.TestSupport.assertRowsOf;
import static com.elrero.weather.TestSupport.io;
import static com.elrero.weather.TestSupport.observed;
import static com.elrero.weather.TestSupport.place;
import static com.elrero.weather.TestSupport.writeRowsFor;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import entity.LocationEntity;
import entity.WarningInfo;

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
        // Otherwise getInstance could return an earlier test's database, which that test's close
        // has already closed.
        AppDataBase.instance = null;
        db = AppDataBase.provider.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
        AppDataBase.instance = null;
    }

    @Test
    public void everyTableReadsBackTheRowsOfTheAskedLocationOnly() throws Exception {
        // Location 2's rows sit beside location 1's, so the first check shows reads filter by
        // location; location 3 has no rows.
        io(() -> {
            writeRowsFor(db, 1);
            writeRowsFor(db, 2);
            return null;
        });
        assertRowsOf(db, 1, true);
        assertRowsOf(db, 3, false);
    }

    @Test
    public void twoThreadsAskingBeforeThereIsAnInstanceGetTheSameOne() throws Exception {
        // The database from open is closed and dropped, so the race starts with no instance.
        db.close();
        AppDataBase.instance = null;
        FutureTask<AppDataBase> first = new FutureTask<>(() -> AppDataBase.provider.getInstance(RuntimeEnvironment.getApplication()));
        FutureTask<AppDataBase> second = new FutureTask<>(() -> AppDataBase.provider.getInstance(RuntimeEnvironment.getApplication()));
        Thread one = new Thread(first);
        Thread two = new Thread(second);
        // Both find no instance, then wait for the lock that this thread holds.
        synchronized (AppDataBase.provider) {
            one.start();
            two.start();
            // The loop waits until both threads are blocked on the monitor, so neither got through
            // before the other arrived.
            while (one.getState() != Thread.State.BLOCKED || two.getState() != Thread.State.BLOCKED) {
                Thread.sleep(10);
            }
        }
        // Kept in db so the @After close closes the database created here.
        db = first.get(10, TimeUnit.SECONDS);
        assertSame(db, second.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void insertingWithAnExistingIdReplacesTheRowAndTheLocationDaoFindsTheAutoLocatedOne() throws Exception {
        // Three places with id 0 get three fresh ids in order, and only the second, "Here", is
        // auto-located.
        List<Long> ids = io(() -> db.getAlertDao().insert(place(0, false, "Picked"), place(0, true, "Here"), place(0, false, "Other")));
        // Reusing the first id must replace that row rather than add a fourth, which the size
        // check of 3 confirms.
        io(() -> db.getAlertDao().insert(place(ids.get(0).intValue(), false, "Renamed")));
        List<LocationEntity> all = observed(db.getAlertDao().getAllLocations());
        assertEquals(3, all.size());
        // The test expects getAllLocations to keep the replaced first row at index 0.
        assertEquals("Renamed", all.get(0).name);
        assertEquals("Here", io(() -> db.getAlertDao().getLocation(true)).name);
        assertEquals("Other", io(() -> db.getAlertDao().getLocationById(ids.get(2).intValue())).name);
        assertEquals("Here", observed(db.getAlertDao().queryLocationById(ids.get(1).intValue())).name);
        io(() -> {
            db.getAlertDao().deleteById(ids.get(1).intValue());
            return null;
        });
        // Once the only auto-located place is deleted, getLocation(true) returns null rather than
        // another place.
        assertNull(io(() -> db.getAlertDao().getLocation(true)));
    }

    @Test
    public void theWarningsQueryReturnsOnlyTheAskedStatuses() throws Exception {
        Date now = new Date();
        io(() -> {
            for (String status : new String[]{"active", "update", "cancel"}) {
                // For each status the same string is used as the id, the title and the status, all
                // at location 5.
                db.getWeatherWarningDao().insertAll(new WarningInfo(0, 5, status, "s", now, status, now, now, status, "blue",
                        "1001", "storm", "text", now, now));
            }
            return null;
        });
        List<WarningInfo> warnings = observed(db.getWeatherWarningDao().observeByLocationAndStatus(5, Arrays.asList("active", "update")));
        // Two of the three statuses were asked for, so two rows come back, and the "cancel" row
        // must be absent.
        assertEquals(2, warnings.size());
        assertTrue(warnings.stream().noneMatch(w -> w.status.equals("cancel")));
    }
}
