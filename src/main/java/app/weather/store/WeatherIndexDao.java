/*
 * Declares the indices table's live per-location query, batch insert and per-location delete.
 */
package app.weather.store;

import androidx.lifecycle.LiveData;

import java.util.List;

import entity.WeatherIndex;

/**
 * 生活指数数据访问对象
 */
public interface WeatherIndexDao {
    LiveData<List<WeatherIndex>> queryHourlyForecast(int locationId);

    void insertAll(WeatherIndex... rows);

    void deleteByLocationId(int locationId);
}
