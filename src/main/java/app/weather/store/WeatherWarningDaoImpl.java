/*
 * Maps WarningInfo rows of the weather_warning table to and from SQLite through Room, keyed by
 * location_id. observeByLocationAndStatus builds its SQL on each call, with one placeholder per
 * status, and hands it to Room's invalidation tracker. The tracker re-runs it as a list whenever
 * the table changes. Both delete methods borrow the same compiled DELETE and run it in a
 * transaction, and insertAll upserts a batch through the insertion adapter. Date columns travel as
 * nullable Longs through the Converters instance, and text columns as nullable strings.
 */
package app.weather.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import entity.WarningInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.weather.converter.Converters;

public final class WeatherWarningDaoImpl implements WeatherWarningDao {
    /**
     * Database for every query, transaction and statement here; set once in the constructor.
     */
    public final RoomDatabase database;

    /**
     * Upserts WarningInfo rows using the SQL and bind order defined in the constructor.
     */
    public final EntityInsertionAdapter<WarningInfo> insertionAdapter;

    /**
     * Turns each date field into the Long stored in its column with fromDate, and turns a read
     * Long back with toDate.
     */
    public final Converters dateConverter = new Converters();

    /**
     * Compiled DELETE by location_id, lent out per call so that both delete methods reuse it.
     */
    public final SharedSQLiteStatement deleteStatement;

    @Override
    public LiveData<List<WarningInfo>> observeByLocationAndStatus(final int companyId,
            final List<String> status) {
        // The SQL is built on each call because the IN list needs one placeholder per status, so
        // this query cannot be shared the way the DELETE is.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM weather_warning WHERE location_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND status in (");
        // status must not be null, since size() is called on it; an empty list gives "status in
        // ()" with only the location argument.
        final int _inputSize = status.size();
        // Appends _inputSize comma-separated question marks; for example, two statuses A and B
        // give "location_id = ? AND status in (?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One slot for companyId plus one per status; with A and B that makes 3.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // companyId always takes slot 1, so the status values start at slot 2.
        _statement.bindLong(_argIndex, companyId);

        _argIndex = 2;
        // Binds in list order, A to slot 2 and B to slot 3; a null element is bound as SQL NULL,
        // which an IN test never matches.
        for (String _item : status) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Room's LiveData runs the callable when it becomes active and again after any write
        // invalidates weather_warning; false means there is no wrapping transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"weather_warning"}, false, new Callable<List<WarningInfo>>() {
            @Override
            public List<WarningInfo> call() {
                // Each run reads with a fresh cursor over the statement bound above; the statement
                // stays bound across runs.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are looked up by name, so the column order in the table does not
                    // matter; a missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
                    final int _cursorIndexOfWarningId = CursorUtil.getColumnIndexOrThrow(_cursor, "warning_id");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final int _cursorIndexOfPubTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pub_time");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    // Presized to the row count; when nothing matches, the loop body never runs
                    // and an empty list, not null, is returned.
                    final List<WarningInfo> _result = new ArrayList<WarningInfo>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row once,
                    // in query order.
                    while (_cursor.moveToNext()) {
                        final WarningInfo _item_1;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpLocationId;
                        _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                        final String _tmpWarningId;
                        // Each text column is checked with isNull so that SQL NULL becomes a null
                        // String in the entity.
                        if (_cursor.isNull(_cursorIndexOfWarningId)) {
                            _tmpWarningId = null;
                        } else {
                            _tmpWarningId = _cursor.getString(_cursorIndexOfWarningId);
                        }
                        final String _tmpSender;
                        if (_cursor.isNull(_cursorIndexOfSender)) {
                            _tmpSender = null;
                        } else {
                            _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        }
                        final Date _tmpPubTime;
                        final Long _tmp;
                        // Each date column is read as a nullable Long first, and toDate then maps
                        // it to the field's Date.
                        if (_cursor.isNull(_cursorIndexOfPubTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfPubTime);
                        }
                        _tmpPubTime = dateConverter.toDate(_tmp);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final Date _tmpStartTime;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        _tmpStartTime = dateConverter.toDate(_tmp_1);
                        final Date _tmpEndTime;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
                        }
                        _tmpEndTime = dateConverter.toDate(_tmp_2);
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpLevel;
                        if (_cursor.isNull(_cursorIndexOfLevel)) {
                            _tmpLevel = null;
                        } else {
                            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpTypeName;
                        if (_cursor.isNull(_cursorIndexOfTypeName)) {
                            _tmpTypeName = null;
                        } else {
                            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        }
                        final String _tmpText;
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _tmpText = null;
                        } else {
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                        }
                        final Date _tmpCreatedAt;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = dateConverter.toDate(_tmp_3);
                        final Date _tmpUpdatedAt;
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _tmpUpdatedAt = dateConverter.toDate(_tmp_4);
                        // Argument order must match the WarningInfo constructor: id, location,
                        // warning id, sender, pub time, title, start, end, status, level, type,
                        // type name, text, created, updated.
                        _item_1 = new WarningInfo(_tmpId,_tmpLocationId,_tmpWarningId,_tmpSender,_tmpPubTime,_tmpTitle,_tmpStartTime,_tmpEndTime,_tmpStatus,_tmpLevel,_tmpType,_tmpTypeName,_tmpText,_tmpCreatedAt,_tmpUpdatedAt);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // Closes the cursor on every run, including on exceptions; the statement is
                    // kept for the next run.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The built statement returns to Room's pool only when the garbage collector
                // finalizes the callable.
                _statement.release();
            }
        });
    }

    @Override
    public void deleteByLocation(final int companyId) {
        // Room throws here if this blocking write is called from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // Borrows the shared compiled DELETE and binds companyId to its only placeholder.
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, companyId);
        RoomDatabase db = database;
        // The delete commits only if setTransactionSuccessful is reached; an exception from
        // executeUpdateDelete rolls it back.
        db.beginTransaction();
        try {
            // Removes every row whose location_id equals companyId; zero matches is not an error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // 释放共享语句以便复用
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAllByLocation(final int companyId) {
        // Runs the same shared DELETE as deleteByLocation, so both remove every warning row for
        // that location_id, whatever its status.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, companyId);
        RoomDatabase db = database;
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction runs whether or not the delete threw.
            database.endTransaction();
            // 释放共享语句以便复用
            deleteStatement.release(_stmt);
        }
    }

    public WeatherWarningDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<WarningInfo>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL so that SQLite assigns the key for a new
                // warning; under OR REPLACE, a non-zero id that matches an existing row replaces
                // it.
                return "INSERT OR REPLACE INTO `weather_warning` (`id`,`location_id`,`warning_id`,`sender`,`pub_time`,`title`,`start_time`,`end_time`,`status`,`level`,`type`,`type_name`,`text`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                                      final WarningInfo entity) {
                // Slots 1 to 15 follow the column list of createQuery in order; changing one side
                // without the other misaligns every later column.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.locationId);
                // Each nullable String is bound as SQL NULL when absent, otherwise as text.
                final String _tmp;
                _tmp = entity.warningId;
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = entity.sender;
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
                final Long _tmp_2;
                // Dates go through fromDate, and a null result is bound as SQL NULL.
                _tmp_2 = dateConverter.fromDate(entity.pubTime);
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = entity.title;
                if (_tmp_3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_3);
                }
                final Long _tmp_4;
                _tmp_4 = dateConverter.fromDate(entity.startTime);
                if (_tmp_4 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_4);
                }
                final Long _tmp_5;
                _tmp_5 = dateConverter.fromDate(entity.endTime);
                if (_tmp_5 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_5);
                }
                final String _tmp_6;
                _tmp_6 = entity.status;
                if (_tmp_6 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_6);
                }
                final String _tmp_7;
                _tmp_7 = entity.level;
                if (_tmp_7 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_7);
                }
                final String _tmp_8;
                // The type column is read through getType(), while the other fields are read
                // directly.
                _tmp_8 = entity.getType();
                if (_tmp_8 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_8);
                }
                final String _tmp_9;
                _tmp_9 = entity.typeName;
                if (_tmp_9 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_9);
                }
                final String _tmp_10;
                _tmp_10 = entity.text;
                if (_tmp_10 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_10);
                }
                final Long _tmp_11;
                _tmp_11 = dateConverter.fromDate(entity.createdAt);
                if (_tmp_11 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_11);
                }
                final Long _tmp_12;
                _tmp_12 = dateConverter.fromDate(entity.updatedAt);
                if (_tmp_12 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_12);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes all rows of one location_id, regardless of status.
                final String _query = "DELETE FROM weather_warning WHERE location_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final WarningInfo... value) {
        // All entities go in under one transaction, so a failure in any insert rolls back the
        // whole batch; an empty array commits nothing.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each entity is bound and executed in array order, so a later entity with the same
            // key replaces an earlier one.
            insertionAdapter.insert(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
