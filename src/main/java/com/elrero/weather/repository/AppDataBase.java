/*
 * Holds the app's weather data in a Room database and hands out one shared instance per process
 * through provider. Callers go through provider.getInstance(context) before using any of the
 * abstract getters, each of which returns a data-access object for one kind of weather data.
 */
package com.elrero.weather.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.weather.store.AlertDao;
import app.weather.store.AstronomySunDao;
import app.weather.store.AqiDao;
import app.weather.store.ForecastDao;
import app.weather.store.CurrentWeatherDao;
import app.weather.store.HistoryDao;
import app.weather.store.WeatherIndexDao;
import app.weather.store.WeatherWarningDao;

/**
 * App database.
 */
public abstract class AppDataBase extends RoomDatabase {
    /**
     * Volatile, so a thread that sees a non-null value without the lock also sees the fully built
     * database.
     */
    public static volatile AppDataBase instance;
    public static final AppDataBase.Provider provider = new AppDataBase.Provider();

    public abstract ForecastDao getForecastDao();

    public abstract AqiDao getAqiDao();

    public abstract CurrentWeatherDao getCurrentWeatherDao();

    public abstract AstronomySunDao getAstronomySunDao();

    public abstract WeatherIndexDao getWeatherIndexDao();

    public abstract WeatherWarningDao getWeatherWarningDao();

    public abstract AlertDao getAlertDao();

    public abstract HistoryDao getHistoryDao();

    /** Lazily creates the shared database instance. */
    public static final class Provider {
        public final AppDataBase getInstance(Context context) {
            // Reads the field once into a local, so the common path needs one volatile read.
            AppDataBase result = instance;
            if (result == null) {
                synchronized (this) {
                    // Another thread may have built it while this one waited for the lock.
                    result = instance;
                    if (result != null) return result;
                    // Uses the application context so the database does not keep a short-lived
                    // context alive.
                    var builder = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "playful_weather");
                    result = builder.build();
                    instance = result;
                }
            }
            return result;
        }
    }
}
