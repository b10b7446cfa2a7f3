/*
 * Writes go through an insertion adapter or a pooled delete statement, each inside its own
 * transaction. Both reads build the same two-parameter query through __latest, and __read maps at
 * most one row from it. The blocking read releases its query at once, while the LiveData read
 * keeps it bound and releases it on finalize. The temperature passes through the decimal converter
 * as text, and the timestamps pass through as epoch milliseconds.
 */
package app.weather.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.weather.converter.Converters;
import entity.CurrentWeather;

/**
 * Room-style DAO for the now table, written like RealTimeAqiDaoImpl. Both reads return the row of
 * the location updated last.
 */
public final class CurrentWeatherDaoImpl implements CurrentWeatherDao {
    /**
     * A location may have several rows, so sorting by updated_at in descending order with LIMIT 1
     * picks the newest. For example, of rows updated at 100 and 250, the row at 250 is returned.
     */
    private static final String LATEST = "SELECT * FROM `now` WHERE located = ? AND location_id = ? ORDER BY updated_at DESC LIMIT 1";

    public final RoomDatabase __db;

    /**
     * Built once and reused, so the insert statement is prepared only once.
     */
    public final EntityInsertionAdapter<CurrentWeather> __insertionAdapterOfCurrentWeather;

    public final Converters __converters = new Converters();

    /**
     * Pooled delete statement; deleteByLocationId pairs each acquire with a release in its finally
     * block.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByLocationId;

    public CurrentWeatherDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCurrentWeather = new EntityInsertionAdapter<CurrentWeather>(__db) {
            @Override
            public String createQuery() {
                // A zero id is bound as NULL by nullif so the table assigns the key; a nonzero id
                // replaces the row that has that id.
                return "INSERT OR REPLACE INTO `now` (`id`,`location_id`,`located`,`update_time`,`text`,`temperature`,`wind_scale`,`wind_direction`,`humidity`,`visibility`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CurrentWeather value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.locationId);
                // located is stored as 1 or 0, the same encoding __latest binds when querying.
                stmt.bindLong(3, value.located ? 1 : 0);
                SqlValues.bind(stmt, 4, __converters.fromDate(value.updateTime));
                SqlValues.bind(stmt, 5, value.text);
                // The temperature is saved as plain decimal text, so its exact value and scale
                // survive the round trip.
                SqlValues.bind(stmt, 6, __converters.fromDecimal(value.temperature));
                SqlValues.bind(stmt, 7, value.windScale);
                SqlValues.bind(stmt, 8, value.windDirection);
                SqlValues.bind(stmt, 9, value.humidity);
                SqlValues.bind(stmt, 10, value.visibility);
                SqlValues.bind(stmt, 11, __converters.fromDate(value.createdAt));
                SqlValues.bind(stmt, 12, __converters.fromDate(value.updatedAt));
            }
        };
        this.__preparedStmtOfDeleteByLocationId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of the location, whatever its located flag.
                return "DELETE FROM `now` WHERE location_id = ?";
            }
        };
    }

    @Override
    public void insertAll(final CurrentWeather... rows) {
        // Blocking write that throws if it is reached from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Unlike AlertDaoImpl.insert, no row ids are returned.
            __insertionAdapterOfCurrentWeather.insert(rows);
            // If any row fails, the mark is never reached and the whole batch is rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByLocationId(final int locationId) {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction opens and released after it ends, so the pooled
        // statement is not reused in the middle of the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocationId.acquire();
        _stmt.bindLong(1, locationId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByLocationId.release(_stmt);
        }
    }

    @Override
    public LiveData<CurrentWeather> queryCurrentWeather(final boolean located, final int locationId) {
        // The query is bound once and re-run each time the now table is invalidated.
        final RoomSQLiteQuery _statement = __latest(located, locationId);
        return __db.getInvalidationTracker().createLiveData(new String[]{"now"}, false, new Callable<CurrentWeather>() {
            @Override
            public CurrentWeather call() {
                // Emits null while the location has no matching row.
                return __read(_statement);
            }

            @Override
            public void finalize() {
                // The statement is reused by every re-query, so it is released only when the
                // callable is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public CurrentWeather findLatest(final boolean located, final int locationId) {
        final RoomSQLiteQuery _statement = __latest(located, locationId);
        __db.assertNotSuspendingTransaction();
        try {
            // Returns null when no row matches the flag and id.
            return __read(_statement);
        } finally {
            _statement.release();
        }
    }

    /**
     * Static and stateless: each reader gets a freshly acquired statement with the flag (1 or 0)
     * bound first and the location id second, matching the placeholder order in LATEST.
     */
    private static RoomSQLiteQuery __latest(boolean located, int locationId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(LATEST, 2);
        _statement.bindLong(1, located ? 1 : 0);
        _statement.bindLong(2, locationId);
        return _statement;
    }

    private CurrentWeather __read(RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // moveToFirst fails on an empty result, and that case maps to null rather than to an
            // exception.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // Column indexes are resolved inline; with LIMIT 1 there is at most one row, so there
            // is no per-row lookup to save.
            return new CurrentWeather(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "location_id")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "located")) != 0,
                    __converters.toDate(SqlValues.number(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "update_time"))),
                    SqlValues.string(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "text")),
                    __converters.toDecimal(SqlValues.string(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "temperature"))),
                    SqlValues.string(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "wind_scale")),
                    SqlValues.string(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "wind_direction")),
                    SqlValues.string(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "humidity")),
                    SqlValues.string(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "visibility")),
                    __converters.toDate(SqlValues.number(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "created_at"))),
                    __converters.toDate(SqlValues.number(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at"))));
        } finally {
            // Closed in finally, so both the early null return and any mapping error free the
            // cursor.
            _cursor.close();
        }
    }
}
