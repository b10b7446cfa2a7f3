/*
 * Four stateless helpers for nullable String and Long columns. They bind a value or NULL, and they
 * read a value or null, checking isNull first. Long is boxed, so an absent value stays apart from
 * 0.
 */
package app.weather.store;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Null-safe binding and reading of nullable columns for the DAOs written after
 * RealTimeAqiDaoImpl: a null value is bound and read back as SQL NULL.
 */
final class SqlValues {

    private SqlValues() {
    }

    static void bind(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    static void bind(SupportSQLiteStatement stmt, int index, Long value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * getLong cannot signal NULL, so without the isNull check a missing timestamp would come back
     * as a number instead of null.
     */
    static Long number(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }
}
