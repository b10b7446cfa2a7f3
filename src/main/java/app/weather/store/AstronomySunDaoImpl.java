package app.weather.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.elrero.weather.entity.AstronomySunEntity;

import java.util.Date;
import java.util.concurrent.Callable;

import b1.b0_2;
import b1.j_2;
import b1.w_2;
import b1.y_2;
import d1.b_2;
import d1.c_2;
import e1.e_2;

/**
 * 日出日落数据访问对象
 */
public final class AstronomySunDaoImpl implements AstronomySunDao {
    public final w_2 database;

    public final j_2<AstronomySunEntity> insertionAdapter;

    /**
     * h turns a Date into the Long that is stored, and i turns a read Long back; both receive null
     * for absent values.
     */
    public final w3.a_2 dateConverter = new w3.a_2(0);

    public final b0_2 deleteStatement;

    /**
     * Reads only the first matching row; when there are no rows the result is null.
     */
    @Override
    public  AstronomySunEntity getByLocation(final int companyId) {
        final String _sql = "SELECT * FROM astronomy_sun WHERE location_id = ?";
        // The second argument, 1, is the placeholder count and must match the single ? in the
        // query.
        y_2 _statement = y_2.f(_sql, 1);
        int _argIndex = 1;
        _statement.K(_argIndex, companyId);
        database.b();
        w_2 db = database;
        // Holds plain null; updated_at gets it when that column is NULL.
        Long nullLong = null;
        final Cursor _cursor = c_2.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = b_2.a(_cursor, "id");
            final int _cursorIndexOfLocationId = b_2.a(_cursor, "location_id");
            final int _cursorIndexOfSunrise = b_2.a(_cursor, "sunrise");
            final int _cursorIndexOfSunset = b_2.a(_cursor, "sunset");
            final int _cursorIndexOfCreatedAt = b_2.a(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = b_2.a(_cursor, "updated_at");
            final AstronomySunEntity _result;
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpLocationId;
                _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                final Date _tmpSunrise;
                final Long _tmp;
                // Checked before getLong so that a NULL column reaches the converter as null
                // rather than as a number.
                if (_cursor.isNull(_cursorIndexOfSunrise)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfSunrise);
                }
                _tmpSunrise = dateConverter.i(_tmp);
                final Date _tmpSunset;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSunset)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfSunset);
                }
                _tmpSunset = dateConverter.i(_tmp_1);
                final Date _tmpCreatedAt;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = dateConverter.i(_tmp_2);
                final Date _tmpUpdatedAt;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmp_3 = nullLong;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = dateConverter.i(_tmp_3);
                // Argument order must match the entity constructor: id, location, sunrise, sunset,
                // created, updated.
                _result = new AstronomySunEntity(_tmpId,_tmpLocationId,_tmpSunrise,_tmpSunset,_tmpCreatedAt,_tmpUpdatedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.g();
        }
    }

    /**
     * The bound statement is reused by every run of the callable, so it is released in finalize,
     * not in call.
     */
    @Override
    public LiveData<AstronomySunEntity> observeByLocation(final int companyId) {
        final String _sql = "SELECT * FROM astronomy_sun WHERE location_id = ?";
        final y_2 _statement = y_2.f(_sql, 1);
        int _argIndex = 1;
        _statement.K(_argIndex, companyId);
        // The table list must name astronomy_sun, the same table the query reads.
        return database.e.b(new String[]{"astronomy_sun"}, false, new Callable<AstronomySunEntity>() {
            @Override
            public AstronomySunEntity call() {
                w_2 db = database;
                Long nullLong = null;
                final Cursor _cursor = c_2.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = b_2.a(_cursor, "id");
                    final int _cursorIndexOfLocationId = b_2.a(_cursor, "location_id");
                    final int _cursorIndexOfSunrise = b_2.a(_cursor, "sunrise");
                    final int _cursorIndexOfSunset = b_2.a(_cursor, "sunset");
                    final int _cursorIndexOfCreatedAt = b_2.a(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = b_2.a(_cursor, "updated_at");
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
                        _tmpSunrise = dateConverter.i(_tmp);
                        final Date _tmpSunset;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSunset)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfSunset);
                        }
                        _tmpSunset = dateConverter.i(_tmp_1);
                        final Date _tmpCreatedAt;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = dateConverter.i(_tmp_2);
                        final Date _tmpUpdatedAt;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmp_3 = nullLong;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _tmpUpdatedAt = dateConverter.i(_tmp_3);
                        _result = new AstronomySunEntity(_tmpId,_tmpLocationId,_tmpSunrise,_tmpSunset,_tmpCreatedAt,_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Runs only when the callable is collected, after its last possible call.
            @Override
            public void finalize() {
                _statement.g();
            }
        });
    }

    /**
     * Removes every row for the location; m() is reached only if t() returns normally, while j()
     * runs either way.
     */
    @Override
    public void deleteByLocation(final int companyId) {
        database.b();
        e_2 _stmt = deleteStatement.a();
        int _argIndex = 1;
        _stmt.K(_argIndex, companyId);
        database.a();
        w_2 db = database;
        db.i();
        try {
            _stmt.t();
            database.m();
        } finally {
            database.j();
            // 释放共享语句以便复用
            if (_stmt == deleteStatement.c) {
                // The flag is cleared only when the statement used here is deleteStatement.c; any
                // other statement is left as it is.
                deleteStatement.a.set(false);
            }
        }
    }

    public AstronomySunDaoImpl(w_2 database) {
        this.database = database;
        this.insertionAdapter = new j_2<AstronomySunEntity>(database) {
            @Override
            public String c() {
                // nullif sends an id of 0 as NULL instead of 0; entities built with id 0, as
                // SunUpdateTask builds them, rely on this.
                return "INSERT OR REPLACE INTO `astronomy_sun` (`id`,`location_id`,`sunrise`,`sunset`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void e(final e_2 statement,
                                      final AstronomySunEntity entity) {
                // Indexes 1 to 6 follow the column list in the SQL above, so both must be
                // reordered together.
                statement.K(1, entity.id);
                statement.K(2, entity.locationId);
                final Long _tmp;
                _tmp = dateConverter.h(entity.sunrise);
                // A date that the converter maps to null is bound with h instead of K; the same
                // holds for indexes 4 to 6.
                if (_tmp == null) {
                    statement.h(3);
                } else {
                    statement.K(3, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = dateConverter.h(entity.sunset);
                if (_tmp_1 == null) {
                    statement.h(4);
                } else {
                    statement.K(4, _tmp_1);
                }
                final Long _tmp_2;
                _tmp_2 = dateConverter.h(entity.createdAt);
                if (_tmp_2 == null) {
                    statement.h(5);
                } else {
                    statement.K(5, _tmp_2);
                }
                final Long _tmp_3;
                _tmp_3 = dateConverter.h(entity.updatedAt);
                if (_tmp_3 == null) {
                    statement.h(6);
                } else {
                    statement.K(6, _tmp_3);
                }
            }
        };
        this.deleteStatement = new b0_2(database) {
            @Override
            public String c() {
                // One statement object serves every deleteByLocation call, which is why the flag
                // is reset after each use.
                final String _query = "DELETE FROM astronomy_sun WHERE location_id = ?";
                return _query;
            }
        };
    }

    /**
     * The whole batch sits inside one i()/j() pair; if insert throws, m() is skipped.
     */
    @Override
    public void insertAll(final AstronomySunEntity... value) {
        database.b();
        database.a();
        database.i();
        try {
            insertionAdapter.insert(value);
            database.m();
        } finally {
            database.j();
        }
    }
}
