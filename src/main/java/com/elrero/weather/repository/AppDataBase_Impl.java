/*
 * Implements the Room database by hand. createOpenHelper wires a RoomOpenHelper delegate that
 * creates or drops the eight tables and records the identity hash, createInvalidationTracker
 * watches the same table list, clearAllTables empties them in one transaction, and each DAO getter
 * builds its implementation once, lazily. TABLES and CREATE_TABLES must list the same tables,
 * since creating, dropping, clearing and tracking each read one of them. Every DAO receives this
 * database, so all share its open helper and transactions.
 */
package com.elrero.weather.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.weather.store.AlertDao;
import app.weather.store.AlertDaoImpl;
import app.weather.store.AqiDao;
import app.weather.store.AstronomySunDao;
import app.weather.store.AstronomySunDaoImpl;
import app.weather.store.CurrentWeatherDao;
import app.weather.store.CurrentWeatherDaoImpl;
import app.weather.store.ForecastDao;
import app.weather.store.ForecastDaoImpl;
import app.weather.store.HistoryDao;
import app.weather.store.HistoryDaoImpl;
import app.weather.store.RealTimeAqiDaoImpl;
import app.weather.store.WeatherIndexDao;
import app.weather.store.WeatherIndexDaoImpl;
import app.weather.store.WeatherWarningDao;
import app.weather.store.WeatherWarningDaoImpl;

/**
 * What Room's compiler would generate for AppDataBase: Room.databaseBuilder finds this class by
 * name. Version 1 creates all eight tables.
 */
public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Table names in one fixed order, used for dropping, clearing and invalidation tracking. A
     * table added to CREATE_TABLES but not here would be created yet never dropped, cleared or
     * observed.
     */
    private static final String[] TABLES = {"location", "now", "indices", "real_time_aqi", "hourly", "daily",
            "astronomy_sun", "weather_warning"};

    /**
     * Run only when the database is first created. Every table has an autoincrement id and, except
     * location, a location_id column; created_at and updated_at are INTEGER, so dates are stored
     * as numbers.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `auto_location` INTEGER NOT NULL, `latitude` TEXT, `longitude` TEXT, `name` TEXT, `city` TEXT, `province` TEXT, `district` TEXT, `location_code` TEXT, `created_at` INTEGER, `updated_at` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `now` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_id` INTEGER NOT NULL, `located` INTEGER NOT NULL, `update_time` INTEGER, `text` TEXT, `temperature` TEXT, `wind_scale` TEXT, `wind_direction` TEXT, `humidity` TEXT, `visibility` TEXT, `created_at` INTEGER, `updated_at` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `indices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_id` INTEGER NOT NULL, `type` TEXT, `level` TEXT, `text` TEXT, `created_at` INTEGER, `updated_at` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `real_time_aqi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_id` INTEGER NOT NULL, `pub_time` INTEGER, `aqi` TEXT, `level` TEXT, `category` TEXT, `created_at` INTEGER, `updated_at` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `hourly` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_id` INTEGER NOT NULL, `time` INTEGER, `temperature` TEXT, `icon` TEXT, `text` TEXT, `wind_direction` TEXT, `wind_scale` TEXT, `created_at` INTEGER, `updated_at` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `daily` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_id` INTEGER NOT NULL, `date` INTEGER, `temp_max` TEXT, `temp_min` TEXT, `text_day` TEXT, `text_night` TEXT, `icon_day` TEXT, `created_at` INTEGER, `updated_at` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `astronomy_sun` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_id` INTEGER NOT NULL, `sunrise` INTEGER, `sunset` INTEGER, `created_at` INTEGER, `updated_at` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `weather_warning` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_id` INTEGER NOT NULL, `warning_id` TEXT, `sender` TEXT, `pub_time` INTEGER, `title` TEXT, `start_time` INTEGER, `end_time` INTEGER, `status` TEXT, `level` TEXT, `type` TEXT, `type_name` TEXT, `text` TEXT, `created_at` INTEGER, `updated_at` INTEGER)"};

    /**
     * Written into room_master_table on creation and passed as both the identity hash and the
     * legacy hash; RoomOpenHelper compares it on every open, so changing it makes an existing
     * database fail validation.
     */
    private static final String IDENTITY_HASH = "playful_weather_1";

    /**
     * Each DAO field is volatile so the double-checked getters below publish a fully built
     * instance to other threads.
     */
    private volatile ForecastDao _forecastDao;

    private volatile AqiDao _aqiDao;

    private volatile CurrentWeatherDao _currentWeatherDao;

    private volatile AstronomySunDao _astronomySunDao;

    private volatile WeatherIndexDao _weatherIndexDao;

    private volatile WeatherWarningDao _weatherWarningDao;

    private volatile AlertDao _alertDao;

    private volatile HistoryDao _historyDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version that Room stores and checks on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Creates every table first, then the master table and its identity row, in that
                // order so the row has a table to go into.
                for (String _sql : CREATE_TABLES) {
                    _db.execSQL(_sql);
                }
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the tables in TABLES; room_master_table is not in the list and stays.
                for (String _table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the opened database for RoomDatabase's own use and starts the invalidation
                // tracker on it; this runs on every open, not just the first.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the builder's configuration; the configured helper factory then
        // opens it with the callback above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps: only the eight real tables are tracked, none through
        // views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // The deletes block, so a call from the main thread fails this assertion unless the
        // builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // DELETE rather than DROP keeps the schema; the transaction makes all eight deletes take
        // effect together or, on an exception, not at all.
        try {
            super.beginTransaction();
            for (String _table : TABLES) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // endTransaction always runs; if setTransactionSuccessful was not reached, the deletes
            // are rolled back.
            super.endTransaction();
        }
    }

    @Override
    public ForecastDao getForecastDao() {
        // Double-checked lazy creation, the same in every getter below: the unlocked check skips
        // the lock once the DAO exists, and the check inside the lock stops two threads from each
        // building one.
        if (_forecastDao == null) {
            synchronized (this) {
                if (_forecastDao == null) {
                    _forecastDao = new ForecastDaoImpl(this);
                }
            }
        }
        return _forecastDao;
    }

    @Override
    public AqiDao getAqiDao() {
        if (_aqiDao == null) {
            synchronized (this) {
                if (_aqiDao == null) {
                    _aqiDao = new RealTimeAqiDaoImpl(this);
                }
            }
        }
        return _aqiDao;
    }

    @Override
    public CurrentWeatherDao getCurrentWeatherDao() {
        if (_currentWeatherDao == null) {
            synchronized (this) {
                if (_currentWeatherDao == null) {
                    _currentWeatherDao = new CurrentWeatherDaoImpl(this);
                }
            }
        }
        return _currentWeatherDao;
    }

    @Override
    public AstronomySunDao getAstronomySunDao() {
        if (_astronomySunDao == null) {
            synchronized (this) {
                if (_astronomySunDao == null) {
                    _astronomySunDao = new AstronomySunDaoImpl(this);
                }
            }
        }
        return _astronomySunDao;
    }

    @Override
    public WeatherIndexDao getWeatherIndexDao() {
        if (_weatherIndexDao == null) {
            synchronized (this) {
                if (_weatherIndexDao == null) {
                    _weatherIndexDao = new WeatherIndexDaoImpl(this);
                }
            }
        }
        return _weatherIndexDao;
    }

    @Override
    public WeatherWarningDao getWeatherWarningDao() {
        if (_weatherWarningDao == null) {
            synchronized (this) {
                if (_weatherWarningDao == null) {
                    _weatherWarningDao = new WeatherWarningDaoImpl(this);
                }
            }
        }
        return _weatherWarningDao;
    }

    @Override
    public AlertDao getAlertDao() {
        if (_alertDao == null) {
            synchronized (this) {
                if (_alertDao == null) {
                    _alertDao = new AlertDaoImpl(this);
                }
            }
        }
        return _alertDao;
    }

    @Override
    public HistoryDao getHistoryDao() {
        if (_historyDao == null) {
            synchronized (this) {
                if (_historyDao == null) {
                    _historyDao = new HistoryDaoImpl(this);
                }
            }
        }
        return _historyDao;
    }
}
