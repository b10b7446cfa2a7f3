/*
 * Room data access for the real_time_aqi table. Writes go through an insert-or-replace adapter
 * that binds all eight columns, storing Dates as Longs via Converters and absent values as SQL
 * NULL. A reusable delete statement removes the rows of one location. Reads run the same select by
 * location id, either at once in findByLocation or inside LiveData in observeByLocation, and
 * decode only the first row back into an entity, or give null when none matches. Both write
 * methods wrap their work in a transaction.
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

import app.weather.converter.Converters;
import entity.RealTimeAqiEntity;

import java.util.Date;
import java.util.concurrent.Callable;

public final class RealTimeAqiDaoImpl implements AqiDao {
    /**
     * Database that every statement, transaction and invalidation check in this class runs
     * against.
     */
    public final RoomDatabase __db;

    /**
     * Builds and binds the insert statement used by insertAll, one bind call per entity.
     */
    public final EntityInsertionAdapter<RealTimeAqiEntity> __insertionAdapterOfRealTimeAqiEntity;

    /**
     * One converter instance serves both binding and reading, so a Date is written and read back
     * through the same Long form.
     */
    public final Converters __converters = new Converters();

    /**
     * Compiled once and handed out through acquire and release, so repeated deletes reuse one
     * statement.
     */
    public final SharedSQLiteStatement __deletionAdapterOfRealTimeAqiEntity;

    public RealTimeAqiDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRealTimeAqiEntity = new EntityInsertionAdapter<RealTimeAqiEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so entities built with id 0 are inserted
                // without a key of their own; OR REPLACE makes a conflicting row give way to the
                // new one instead of failing.
                return "INSERT OR REPLACE INTO `real_time_aqi` (`id`,`location_id`,`pub_time`,`aqi`,`level`,`category`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RealTimeAqiEntity value) {
                // Bound as-is; a 0 here becomes NULL through nullif in the SQL above.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.locationId);
                // Dates become Longs through the converter; a null result is bound as SQL NULL
                // rather than as 0.
                final Long _tmp = __converters.fromDate(value.pubTime);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                // Each text column is bound as NULL when the field is null, since bindString is
                // given only non-null values here.
                if (value.aqi == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.aqi);
                }
                if (value.level == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.level);
                }
                if (value.category == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.category);
                }
                final Long _tmp_1 = __converters.fromDate(value.createdAt);
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_1);
                }
                final Long _tmp_2 = __converters.fromDate(value.updatedAt);
                if (_tmp_2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_2);
                }
            }
        };
        this.__deletionAdapterOfRealTimeAqiEntity = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row whose location_id matches, however many there are.
                return "DELETE FROM real_time_aqi WHERE location_id = ?";
            }
        };
    }

    @Override
    public void insertAll(final RealTimeAqiEntity... data) {
        // Room's guard against calling this blocking method from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // All entities share one transaction: if, say, the second of three fails,
        // setTransactionSuccessful is skipped and endTransaction rolls back the first as well.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRealTimeAqiEntity.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByLocation(final int locationId) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared statement; the finally block must release it, or later deletes could
        // not reuse it.
        final SupportSQLiteStatement _stmt = __deletionAdapterOfRealTimeAqiEntity.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, locationId);
        // The delete is committed only if executeUpdateDelete returns without throwing.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, on success or failure alike.
            __deletionAdapterOfRealTimeAqiEntity.release(_stmt);
        }
    }

    @Override
    public LiveData<RealTimeAqiEntity> observeByLocation(final int locationId) {
        final String _sql = "SELECT * FROM real_time_aqi WHERE location_id = ?";
        // Room pooled query with one argument slot, bound to the location id below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, locationId);
        // The LiveData reruns the callable whenever real_time_aqi is invalidated, so observers get
        // a fresh entity, or null, after each write to that table.
        return __db.getInvalidationTracker().createLiveData(new String[]{"real_time_aqi"}, false, new Callable<RealTimeAqiEntity>() {
            @Override
            public RealTimeAqiEntity call() throws Exception {
                // Runs on each invalidation, so the same bound statement is queried many times;
                // the cursor is closed after each run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
                    final int _cursorIndexOfPubTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pub_time");
                    final int _cursorIndexOfAqi = CursorUtil.getColumnIndexOrThrow(_cursor, "aqi");
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final RealTimeAqiEntity _result;
                    // Only the first row is read; any further rows for the same location are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpLocationId;
                        _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                        final Date _tmpPubTime;
                        final Long _tmp;
                        // Nullable columns are checked with isNull first because getLong on a NULL
                        // cell gives 0, which would decode to a date instead of null.
                        if (_cursor.isNull(_cursorIndexOfPubTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfPubTime);
                        }
                        _tmpPubTime = __converters.toDate(_tmp);
                        final String _tmpAqi;
                        if (_cursor.isNull(_cursorIndexOfAqi)) {
                            _tmpAqi = null;
                        } else {
                            _tmpAqi = _cursor.getString(_cursorIndexOfAqi);
                        }
                        final String _tmpLevel;
                        if (_cursor.isNull(_cursorIndexOfLevel)) {
                            _tmpLevel = null;
                        } else {
                            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final Date _tmpCreatedAt;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = __converters.toDate(_tmp_1);
                        final Date _tmpUpdatedAt;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _tmpUpdatedAt = __converters.toDate(_tmp_2);
                        _result = new RealTimeAqiEntity(_tmpId,_tmpLocationId,_tmpPubTime,_tmpAqi,_tmpLevel,_tmpCategory,_tmpCreatedAt,_tmpUpdatedAt);
                    } else {
                        // No matching row gives null to observers rather than an error.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement is reused by every rerun, so it is released only when this
                // callable is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public RealTimeAqiEntity findByLocation(final int locationId) {
        final String _sql = "SELECT * FROM real_time_aqi WHERE location_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, locationId);
        // Same guard as the write methods, applied before the blocking query.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
            final int _cursorIndexOfPubTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pub_time");
            final int _cursorIndexOfAqi = CursorUtil.getColumnIndexOrThrow(_cursor, "aqi");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final RealTimeAqiEntity _result;
            // As in observeByLocation, only the first matching row becomes the entity and an empty
            // result gives null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpLocationId;
                _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                final Date _tmpPubTime;
                final Long _tmp;
                // A NULL pub_time reaches the converter as null instead of 0, keeping an absent
                // time apart from a real one.
                if (_cursor.isNull(_cursorIndexOfPubTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPubTime);
                }
                _tmpPubTime = __converters.toDate(_tmp);
                final String _tmpAqi;
                if (_cursor.isNull(_cursorIndexOfAqi)) {
                    _tmpAqi = null;
                } else {
                    _tmpAqi = _cursor.getString(_cursorIndexOfAqi);
                }
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final Date _tmpCreatedAt;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = __converters.toDate(_tmp_1);
                final Date _tmpUpdatedAt;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = __converters.toDate(_tmp_2);
                // Fields are passed in column order: id, location id, publication time, aqi,
                // level, category, created and updated time.
                _result = new RealTimeAqiEntity(_tmpId,_tmpLocationId,_tmpPubTime,_tmpAqi,_tmpLevel,_tmpCategory,_tmpCreatedAt,_tmpUpdatedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled statement goes back to Room, and both happen
            // even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
