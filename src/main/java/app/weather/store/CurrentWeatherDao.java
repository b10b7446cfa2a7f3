/*
 * Contract for the now table. Both reads select by the located flag and the location id together,
 * either observed or blocking; deletes go by location id alone.
 */
package app.weather.store;

import androidx.lifecycle.LiveData;

import entity.CurrentWeather;

/**
 * 实时天气数据访问对象
 */
public interface CurrentWeatherDao {
    LiveData<CurrentWeather> queryCurrentWeather(boolean located, int locationId);

    /** The row of the location updated last, or null. */
    CurrentWeather findLatest(boolean located, int locationId);

    void insertAll(CurrentWeather... rows);

    void deleteByLocationId(int locationId);
}
