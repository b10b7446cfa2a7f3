/*
 * Implements the hourly DAO over a RoomDatabase. A reusable insertion adapter writes HourlyEntity
 * rows through Converters and SqlValues, and a shared prepared DELETE clears one location. A
 * LiveData query reads rows back through the same helpers. Both writes block the calling thread
 * inside their own transaction. The query reruns whenever the hourly table changes while it is
 * observed. Callers replace a location's hours by calling deleteByLocationId and then insertAll.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.weather.converter.Converters;
import entity.HourlyEntity;

/**
 * Room-style DAO for the hourly table, written like RealTimeAqiDaoImpl.
 */
public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<HourlyEntity> __insertionAdapterOfHourlyEntity;

    /**
     * One Converters instance serves the adapter and every query. Dates go to and from the Long
     * read by SqlValues.number, and decimals go to and from the String read by SqlValues.string.
     */
    public final Converters __converters = new Converters();

    public final SharedSQLiteStatement __preparedStmtOfDeleteByLocationId;

    public HistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHourlyEntity = new EntityInsertionAdapter<HourlyEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so the table assigns the key. Any other id is
                // written as given, and OR REPLACE overwrites the row it collides with. The ten
                // placeholders follow the column list, and bind must match them by position.
                return "INSERT OR REPLACE INTO `hourly` (`id`,`location_id`,`time`,`temperature`,`icon`,`text`,`wind_direction`,`wind_scale`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HourlyEntity value) {
                // Id and location id are primitives and are always bound. Every other column goes
                // through SqlValues, so a null field becomes SQL NULL. time, created_at and
                // updated_at hold fromDate's Long, and temperature holds fromDecimal's String.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.locationId);
                SqlValues.bind(stmt, 3, __converters.fromDate(value.time));
                SqlValues.bind(stmt, 4, __converters.fromDecimal(value.temperature));
                SqlValues.bind(stmt, 5, value.icon);
                SqlValues.bind(stmt, 6, value.text);
                SqlValues.bind(stmt, 7, value.windDirection);
                SqlValues.bind(stmt, 8, value.windScale);
                SqlValues.bind(stmt, 9, __converters.fromDate(value.createdAt));
                SqlValues.bind(stmt, 10, __converters.fromDate(value.updatedAt));
            }
        };
        this.__preparedStmtOfDeleteByLocationId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM hourly WHERE location_id = ?";
            }
        };
    }

    @Override
    public void insertAll(final HourlyEntity... rows) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole varargs batch shares one transaction. If any row throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row. An
            // empty array commits with no change.
            __insertionAdapterOfHourlyEntity.insert(rows);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByLocationId(final int locationId) {
        __db.assertNotSuspendingTransaction();
        // The statement comes from a shared pool and is bound before the transaction opens. The
        // release in finally returns it even when the delete throws. An id with no rows deletes
        // nothing and still commits.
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
    public LiveData<List<HourlyEntity>> queryHourly(final int locationId) {
        // Acquired and bound once, then reused each time the LiveData recomputes. It is released
        // only when the Callable is finalized. ORDER BY time sorts by the stored Long, so a row
        // stored as 1000 comes before one stored as 2000.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hourly WHERE location_id = ? ORDER BY time", 1);
        _statement.bindLong(1, locationId);
        // With inTransaction false the Callable runs without a transaction. Room reruns it off the
        // main thread each time the hourly table is invalidated while the LiveData is active.
        return __db.getInvalidationTracker().createLiveData(new String[]{"hourly"}, false, new Callable<List<HourlyEntity>>() {
            @Override
            public List<HourlyEntity> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name on each run. A result missing a column throws
                    // IllegalArgumentException instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfWindDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_direction");
                    final int _cursorIndexOfWindScale = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_scale");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    // getCount presizes the list. A location with no rows yields an empty list,
                    // not null.
                    final List<HourlyEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Ids are read with getInt. Nullable columns pass through SqlValues first,
                        // so a NULL arrives at Converters as null rather than as 0 or an empty
                        // string.
                        _result.add(new HourlyEntity(_cursor.getInt(_cursorIndexOfId),
                                _cursor.getInt(_cursorIndexOfLocationId),
                                __converters.toDate(SqlValues.number(_cursor, _cursorIndexOfTime)),
                                __converters.toDecimal(SqlValues.string(_cursor, _cursorIndexOfTemperature)),
                                SqlValues.string(_cursor, _cursorIndexOfIcon),
                                SqlValues.string(_cursor, _cursorIndexOfText),
                                SqlValues.string(_cursor, _cursorIndexOfWindDirection),
                                SqlValues.string(_cursor, _cursorIndexOfWindScale),
                                __converters.toDate(SqlValues.number(_cursor, _cursorIndexOfCreatedAt)),
                                __converters.toDate(SqlValues.number(_cursor, _cursorIndexOfUpdatedAt))));
                    }
                    return _result;
                } finally {
                    // Closed in finally, so a failing converter or index lookup does not leave the
                    // cursor open.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
