/*
 * Implements AlertDao by hand over a RoomDatabase. Writes go through an insertion adapter or a
 * pooled delete statement, each inside its own transaction. Reads build a RoomSQLiteQuery and map
 * the cursor in __query. Blocking reads go through __first, which releases the query at once;
 * LiveData reads keep the query bound for the life of their callable and release it when the
 * callable is finalized. Every read looks up all eleven columns by name, so a missing column
 * throws instead of reading the wrong slot.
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
import entity.LocationEntity;

/**
 * Room-style DAO for the location table, written like RealTimeAqiDaoImpl.
 */
public final class AlertDaoImpl implements AlertDao {
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every insert, so the INSERT OR REPLACE
     * statement is prepared only once.
     */
    public final EntityInsertionAdapter<LocationEntity> __insertionAdapterOfLocationEntity;

    /**
     * Converts the two timestamp columns to and from epoch milliseconds.
     */
    public final Converters __converters = new Converters();

    /**
     * Pooled delete statement. Every acquire must be paired with a release, which deleteById does
     * in its finally block.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public AlertDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocationEntity = new EntityInsertionAdapter<LocationEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL so the table assigns the key, as Room does
                // for generated keys. Any other id replaces the row that has that id through OR
                // REPLACE. For example, id 0 adds a new row and id 5 overwrites row 5.
                return "INSERT OR REPLACE INTO `location` (`id`,`auto_location`,`latitude`,`longitude`,`name`,`city`,`province`,`district`,`location_code`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
                // Placeholders are 1-based and follow the column list in createQuery, so changing
                // one means changing the other.
                stmt.bindLong(1, value.id);
                // The flag is stored as 1 or 0; on reading, any nonzero value counts as true.
                stmt.bindLong(2, value.autoLocation ? 1 : 0);
                SqlValues.bind(stmt, 3, value.latitude);
                SqlValues.bind(stmt, 4, value.longitude);
                SqlValues.bind(stmt, 5, value.name);
                SqlValues.bind(stmt, 6, value.city);
                SqlValues.bind(stmt, 7, value.province);
                SqlValues.bind(stmt, 8, value.district);
                SqlValues.bind(stmt, 9, value.locationCode);
                // Both dates go through the converter as epoch milliseconds, and a null date
                // reaches SqlValues as null.
                SqlValues.bind(stmt, 10, __converters.fromDate(value.createdAt));
                SqlValues.bind(stmt, 11, __converters.fromDate(value.updatedAt));
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM location WHERE id = ?";
            }
        };
    }

    @Override
    public List<Long> insert(final LocationEntity... locations) {
        // Throws if called from inside a suspending transaction, where a blocking write is not
        // allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one id per entity, in the same order as the arguments.
            List<Long> _result = __insertionAdapterOfLocationEntity.insertAndReturnIdsList(locations);
            // Without this mark, endTransaction rolls back, so an exception on any row leaves none
            // of the batch written.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final int id) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction opens and released only after
        // it ends, so the pooled statement is never handed back while it is still in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            // Deleting an id that is not present changes no rows and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public LocationEntity getLocation(final boolean autoLocation) {
        // ORDER BY id with LIMIT 1 makes the lowest id win when several rows share the flag. For
        // example, if ids 3 and 7 are both auto-located, row 3 is returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM location WHERE auto_location = ? ORDER BY id LIMIT 1", 1);
        _statement.bindLong(1, autoLocation ? 1 : 0);
        // __first runs the query and then releases the statement, even if mapping throws.
        return __first(_statement);
    }

    @Override
    public LocationEntity getLocationById(final int id) {
        // When no row has this id, __first returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM location WHERE id = ?", 1);
        _statement.bindLong(1, id);
        return __first(_statement);
    }

    @Override
    public LiveData<LocationEntity> queryLocationById(final int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM location WHERE id = ?", 1);
        _statement.bindLong(1, id);
        // The LiveData re-runs the callable whenever the location table is invalidated; false
        // means the callable is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"location"}, false, new Callable<LocationEntity>() {
            @Override
            public LocationEntity call() {
                List<LocationEntity> _rows = __query(_statement);
                // Emits null while no row has the id, for example after deleteById has removed it.
                return _rows.isEmpty() ? null : _rows.get(0);
            }

            @Override
            public void finalize() {
                // The bound statement is reused on every re-query, so it can only be released once
                // the callable itself is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<LocationEntity>> getAllLocations() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM location ORDER BY id", 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"location"}, false, new Callable<List<LocationEntity>>() {
            @Override
            public List<LocationEntity> call() {
                // An empty table yields an empty list, never null.
                return __query(_statement);
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Shared by the blocking lookups: it takes ownership of the statement and always releases it,
     * returning the first mapped row or null.
     */
    private LocationEntity __first(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        try {
            List<LocationEntity> _rows = __query(_statement);
            return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
            _statement.release();
        }
    }

    private List<LocationEntity> __query(RoomSQLiteQuery _statement) {
        // false means the cursor is read directly rather than first copied into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once per query rather than once per row, and the
            // lookup throws if the table lacks a column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAutoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_location");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
            final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
            final int _cursorIndexOfLocationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "location_code");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            // getCount only presizes the list; the rows are still read one at a time below.
            final List<LocationEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Arguments must follow the entity constructor's order.
                _result.add(new LocationEntity(_cursor.getInt(_cursorIndexOfId),
                        _cursor.getInt(_cursorIndexOfAutoLocation) != 0,
                        SqlValues.string(_cursor, _cursorIndexOfLatitude),
                        SqlValues.string(_cursor, _cursorIndexOfLongitude),
                        SqlValues.string(_cursor, _cursorIndexOfName),
                        SqlValues.string(_cursor, _cursorIndexOfCity),
                        SqlValues.string(_cursor, _cursorIndexOfProvince),
                        SqlValues.string(_cursor, _cursorIndexOfDistrict),
                        SqlValues.string(_cursor, _cursorIndexOfLocationCode),
                        __converters.toDate(SqlValues.number(_cursor, _cursorIndexOfCreatedAt)),
                        __converters.toDate(SqlValues.number(_cursor, _cursorIndexOfUpdatedAt))));
            }
            return _result;
        } finally {
            // Closed in finally so that a mapping exception does not leave the cursor open.
            _cursor.close();
        }
    }
}
