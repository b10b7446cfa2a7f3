/*
 * Maps AstronomySunEntity rows of the astronomy_sun table to and from SQLite through Room, keyed
 * by the location_id column. getByLocation reads once on the calling thread. observeByLocation
 * hands the same query to Room's invalidation tracker so it re-runs whenever the table changes.
 * deleteByLocation reuses one compiled DELETE, and insertAll upserts through the insertion
 * adapter. Each date column is stored as a nullable Long and passes through the Converters
 * instance in both directions; the constructor must build the adapter and the shared delete before
 * any method runs.
 */
package app.weather.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import entity.AstronomySunEntity;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.weather.converter.Converters;

/**
 * 日出日落数据访问对象
 */
public final class AstronomySunDaoImpl implements AstronomySunDao {
    /**
     * Database that every query, transaction and shared statement here is bound to; set once in
     * the constructor.
     */
    public final RoomDatabase database;

    /**
     * Upserts entities; its SQL and bind order come from the anonymous subclass built in the
     * constructor.
     */
    public final EntityInsertionAdapter<AstronomySunEntity> insertionAdapter;

    /**
     * fromDate turns a Date into the stored Long, and toDate turns a read Long back; both take null
     * for absent values.
     */
    public final Converters dateConverter = new Converters();

    /**
     * Compiled once and lent out per call through acquire and release, so deleteByLocation reuses
     * one statement instead of recompiling the DELETE each time.
     */
    public final SharedSQLiteStatement deleteStatement;

    @Override
    public  AstronomySunEntity getByLocation(final int companyId) {
        // Only the first matching row is read below, so any later rows with the same location_id
        // are ignored.
        final String _sql = "SELECT * FROM astronomy_sun WHERE location_id = ?";
        // Taken from Room's shared query pool with room for one argument; the finally block gives
        // it back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binds companyId to the single placeholder; for example 7 gives WHERE location_id = 7.
        _statement.bindLong(_argIndex, companyId);
        // Room throws here if this blocking read is called from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        RoomDatabase db = database;
        Long nullLong = null;
        // The cursor is not copied and has no cancellation signal, and it must be closed, which
        // the finally block does.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Indexes are looked up by name, so the column order in the table does not matter; a
            // missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
            final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
            final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final AstronomySunEntity _result;
            // With no matching row the cursor is empty, moveToFirst fails and the method returns
            // null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpLocationId;
                _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                final Date _tmpSunrise;
                final Long _tmp;
                // isNull is checked before getLong so that a NULL column reaches toDate as a null
                // Long rather than as a number.
                if (_cursor.isNull(_cursorIndexOfSunrise)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfSunrise);
                }
                _tmpSunrise = dateConverter.toDate(_tmp);
                final Date _tmpSunset;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSunset)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfSunset);
                }
                _tmpSunset = dateConverter.toDate(_tmp_1);
                final Date _tmpCreatedAt;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = dateConverter.toDate(_tmp_2);
                final Date _tmpUpdatedAt;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    // nullLong is the null local declared above, so this branch behaves like the
                    // other three date columns.
                    _tmp_3 = nullLong;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = dateConverter.toDate(_tmp_3);
                // Argument order must match the entity constructor: id, location id, sunrise,
                // sunset, created, updated.
                _result = new AstronomySunEntity(_tmpId,_tmpLocationId,_tmpSunrise,_tmpSunset,_tmpCreatedAt,_tmpUpdatedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on success, in the null case and on any exception, closing the cursor and
            // returning the query to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<AstronomySunEntity> observeByLocation(final int companyId) {
        final String _sql = "SELECT * FROM astronomy_sun WHERE location_id = ?";
        // Acquired and bound once here, then reused by every run of the callable, so it has to
        // outlive this method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, companyId);
        // Room's LiveData runs the callable when it becomes active and again after any write
        // invalidates astronomy_sun; false means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"astronomy_sun"}, false, new Callable<AstronomySunEntity>() {
            @Override
            public AstronomySunEntity call() {
                RoomDatabase db = database;
                Long nullLong = null;
                // Each run opens a fresh cursor over the same bound statement; the result is null
                // when no row has that location_id, as in getByLocation.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
                    final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
                    final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final AstronomySunEntity _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpLocationId;
                        _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                        final Date _tmpSunrise;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfSunrise)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfSunrise);
                        }
                        _tmpSunrise = dateConverter.toDate(_tmp);
                        final Date _tmpSunset;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSunset)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfSunset);
                        }
                        _tmpSunset = dateConverter.toDate(_tmp_1);
                        final Date _tmpCreatedAt;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = dateConverter.toDate(_tmp_2);
                        final Date _tmpUpdatedAt;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmp_3 = nullLong;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _tmpUpdatedAt = dateConverter.toDate(_tmp_3);
                        _result = new AstronomySunEntity(_tmpId,_tmpLocationId,_tmpSunrise,_tmpSunset,_tmpCreatedAt,_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because releasing the statement would break
                    // the next re-run.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement goes back to the pool only when the garbage collector finalizes
                // the callable itself.
                _statement.release();
            }
        });
    }

    @Override
    public void deleteByLocation(final int companyId) {
        database.assertNotSuspendingTransaction();
        // Borrows the compiled DELETE; if another call is holding it, Room compiles a separate
        // statement for this call instead.
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, companyId);
        RoomDatabase db = database;
        // The delete commits only if setTransactionSuccessful is reached before endTransaction; an
        // exception from executeUpdateDelete skips that call and rolls the delete back.
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // Ends the transaction, committing or rolling back, whether or not the delete threw.
            database.endTransaction();
            // 释放共享语句以便复用
            deleteStatement.release(_stmt);
        }
    }

    public AstronomySunDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AstronomySunEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL, so a new entity with id 0 gets its key
                // from SQLite. Under OR REPLACE, a non-zero id that matches an existing row
                // replaces that row; for example, an entity re-read with id 5 overwrites row 5.
                return "INSERT OR REPLACE INTO `astronomy_sun` (`id`,`location_id`,`sunrise`,`sunset`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                                      final AstronomySunEntity entity) {
                // Placeholders are bound in the column-list order of createQuery; ids are bound as
                // they are, so a 0 reaches nullif.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.locationId);
                final Long _tmp;
                // A null Long from fromDate is bound as SQL NULL, otherwise the Long is stored;
                // the three later dates follow the same rule.
                _tmp = dateConverter.fromDate(entity.sunrise);
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = dateConverter.fromDate(entity.sunset);
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1);
                }
                final Long _tmp_2;
                _tmp_2 = dateConverter.fromDate(entity.createdAt);
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_2);
                }
                final Long _tmp_3;
                _tmp_3 = dateConverter.fromDate(entity.updatedAt);
                if (_tmp_3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_3);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row for one location_id, not just the first.
                final String _query = "DELETE FROM astronomy_sun WHERE location_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final AstronomySunEntity... value) {
        // All entities go in under one transaction: if any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back the whole batch; an empty array commits
        // nothing.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Binds and executes each entity in array order, so a later entity with a duplicate
            // key replaces an earlier one in the same batch.
            insertionAdapter.insert(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
