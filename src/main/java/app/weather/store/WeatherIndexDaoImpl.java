/*
 * Implements the indices DAO over a RoomDatabase. An insertion adapter writes WeatherIndex rows, a
 * shared prepared DELETE clears one location, and a LiveData query reads the rows back. Each write
 * blocks the calling thread inside its own transaction. The query reruns whenever the indices
 * table changes while observed. Callers replace a location's indices with deleteByLocationId
 * followed by insertAll.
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
import entity.WeatherIndex;

/**
 * Room-style DAO for the indices table, written like RealTimeAqiDaoImpl.
 */
public final class WeatherIndexDaoImpl implements WeatherIndexDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<WeatherIndex> __insertionAdapterOfWeatherIndex;

    /**
     * Shared by the adapter and the query. Dates are stored as fromDate's Long and read back
     * through toDate.
     */
    public final Converters __converters = new Converters();

    public final SharedSQLiteStatement __preparedStmtOfDeleteByLocationId;

    public WeatherIndexDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWeatherIndex = new EntityInsertionAdapter<WeatherIndex>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so the table assigns the key. A nonzero id is
                // written as given, and OR REPLACE overwrites the colliding row. The seven
                // placeholders match bind's positions.
                return "INSERT OR REPLACE INTO `indices` (`id`,`location_id`,`type`,`level`,`text`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WeatherIndex value) {
                // Id and location id are always bound. Type, level, text and both timestamps go
                // through SqlValues, so null fields become SQL NULL.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.locationId);
                SqlValues.bind(stmt, 3, value.getType());
                SqlValues.bind(stmt, 4, value.level);
                SqlValues.bind(stmt, 5, value.text);
                SqlValues.bind(stmt, 6, __converters.fromDate(value.createdAt));
                SqlValues.bind(stmt, 7, __converters.fromDate(value.updatedAt));
            }
        };
        this.__preparedStmtOfDeleteByLocationId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM indices WHERE location_id = ?";
            }
        };
    }

    @Override
    public void insertAll(final WeatherIndex... rows) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction spans the whole batch. A row that throws skips
            // setTransactionSuccessful, so every row is rolled back. An empty array commits with
            // no change.
            __insertionAdapterOfWeatherIndex.insert(rows);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByLocationId(final int locationId) {
        __db.assertNotSuspendingTransaction();
        // Taken from the shared pool and bound before the transaction opens. The release in
        // finally hands it back even if the delete throws. A location with no rows deletes
        // nothing.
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
    public LiveData<List<WeatherIndex>> queryHourlyForecast(final int locationId) {
        // Bound once and reused on every recomputation, then released when the Callable is
        // finalized. ORDER BY id returns rows in key order, which follows insertion order for keys
        // the table assigned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM indices WHERE location_id = ? ORDER BY id", 1);
        _statement.bindLong(1, locationId);
        // Reruns off the main thread whenever the indices table is invalidated while the LiveData
        // is active. With inTransaction false the read runs without a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"indices"}, false, new Callable<List<WeatherIndex>>() {
            @Override
            public List<WeatherIndex> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Looked up by name each run. A missing column throws IllegalArgumentException
                    // rather than misreading a field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    // Presized from getCount. An unknown location gives an empty list, not null.
                    final List<WeatherIndex> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Nullable columns pass through SqlValues, so NULL reaches the entity and
                        // toDate as null.
                        _result.add(new WeatherIndex(_cursor.getInt(_cursorIndexOfId),
                                _cursor.getInt(_cursorIndexOfLocationId),
                                SqlValues.string(_cursor, _cursorIndexOfType),
                                SqlValues.string(_cursor, _cursorIndexOfLevel),
                                SqlValues.string(_cursor, _cursorIndexOfText),
                                __converters.toDate(SqlValues.number(_cursor, _cursorIndexOfCreatedAt)),
                                __converters.toDate(SqlValues.number(_cursor, _cursorIndexOfUpdatedAt))));
                    }
                    return _result;
                } finally {
                    // Closed in finally, so a failing lookup or converter does not leave the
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
