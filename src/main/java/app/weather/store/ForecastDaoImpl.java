/*
 * Writes go through an insertion adapter or a pooled delete statement, each inside its own
 * transaction. The observed read keeps one bound query alive and maps every matching row each time
 * the daily table is invalidated. The date, both temperatures and both timestamps pass through
 * Converters as epoch milliseconds or plain decimal text.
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
import entity.ForecastEntity;

/**
 * Room-style DAO for the daily table, written like RealTimeAqiDaoImpl. Days come earliest first.
 */
public final class ForecastDaoImpl implements ForecastDao {
    public final RoomDatabase __db;

    /**
     * Built once in the constructor, so the insert statement is prepared only once.
     */
    public final EntityInsertionAdapter<ForecastEntity> __insertionAdapterOfForecastEntity;

    public final Converters __converters = new Converters();

    /**
     * Pooled delete statement; deleteByLocation pairs each acquire with a release in its finally
     * block.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByLocation;

    public ForecastDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfForecastEntity = new EntityInsertionAdapter<ForecastEntity>(__db) {
            @Override
            public String createQuery() {
                // A zero id is bound as NULL by nullif so the table assigns the key; a nonzero id
                // replaces the row that has that id.
                return "INSERT OR REPLACE INTO `daily` (`id`,`location_id`,`date`,`temp_max`,`temp_min`,`text_day`,`text_night`,`icon_day`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ForecastEntity value) {
                // Placeholders are 1-based and follow the column list in createQuery.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.locationId);
                // The date is stored as epoch milliseconds, which is why ORDER BY date sorts days
                // in calendar order.
                SqlValues.bind(stmt, 3, __converters.fromDate(value.date));
                // Temperatures are saved as text to keep their exact scale; no query here compares
                // them.
                SqlValues.bind(stmt, 4, __converters.fromDecimal(value.tempMax));
                SqlValues.bind(stmt, 5, __converters.fromDecimal(value.tempMin));
                SqlValues.bind(stmt, 6, value.textDay);
                SqlValues.bind(stmt, 7, value.textNight);
                SqlValues.bind(stmt, 8, value.iconDay);
                SqlValues.bind(stmt, 9, __converters.fromDate(value.createdAt));
                SqlValues.bind(stmt, 10, __converters.fromDate(value.updatedAt));
            }
        };
        this.__preparedStmtOfDeleteByLocation = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes all days of one location in one statement.
                return "DELETE FROM daily WHERE location_id = ?";
            }
        };
    }

    @Override
    public void insertAll(final ForecastEntity... forecastEntities) {
        // Blocking write that throws if it is reached from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Any failing row keeps the success mark from being set, so none of the batch is kept.
            __insertionAdapterOfForecastEntity.insert(forecastEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByLocation(final int companyId) {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction opens and released after it ends, so the pooled
        // statement is not reused in the middle of the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocation.acquire();
        // The value is bound to location_id, so every day of that location is removed.
        _stmt.bindLong(1, companyId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByLocation.release(_stmt);
        }
    }

    /**
     * Runs the same delete as deleteByLocation.
     */
    @Override
    public void deleteAllByLocation(final int companyId) {
        deleteByLocation(companyId);
    }

    @Override
    public LiveData<List<ForecastEntity>> observeByLocation(final int companyId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM daily WHERE location_id = ? ORDER BY date", 1);
        _statement.bindLong(1, companyId);
        // Re-queries on every change to the daily table, so a delete and insert done in one
        // transaction are seen together.
        return __db.getInvalidationTracker().createLiveData(new String[]{"daily"}, false, new Callable<List<ForecastEntity>>() {
            @Override
            public List<ForecastEntity> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are resolved by name once per query, and the lookup throws if
                    // a column is missing.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfTempMax = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_max");
                    final int _cursorIndexOfTempMin = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_min");
                    final int _cursorIndexOfTextDay = CursorUtil.getColumnIndexOrThrow(_cursor, "text_day");
                    final int _cursorIndexOfTextNight = CursorUtil.getColumnIndexOrThrow(_cursor, "text_night");
                    final int _cursorIndexOfIconDay = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_day");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    // getCount only presizes the list; the rows are still read one at a time
                    // below.
                    final List<ForecastEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each row is rebuilt in constructor order: id, location, date, maximum,
                        // minimum, day text, night text, icon, then the two timestamps.
                        _result.add(new ForecastEntity(_cursor.getInt(_cursorIndexOfId),
                                _cursor.getInt(_cursorIndexOfLocationId),
                                __converters.toDate(SqlValues.number(_cursor, _cursorIndexOfDate)),
                                __converters.toDecimal(SqlValues.string(_cursor, _cursorIndexOfTempMax)),
                                __converters.toDecimal(SqlValues.string(_cursor, _cursorIndexOfTempMin)),
                                SqlValues.string(_cursor, _cursorIndexOfTextDay),
                                SqlValues.string(_cursor, _cursorIndexOfTextNight),
                                SqlValues.string(_cursor, _cursorIndexOfIconDay),
                                __converters.toDate(SqlValues.number(_cursor, _cursorIndexOfCreatedAt)),
                                __converters.toDate(SqlValues.number(_cursor, _cursorIndexOfUpdatedAt))));
                    }
                    // Empty, never null, when the location has no days.
                    return _result;
                } finally {
                    // Closed in finally so that a mapping error does not leave the cursor open.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement is reused by every re-query, so it is released only when the
                // callable is finalized.
                _statement.release();
            }
        });
    }
}
