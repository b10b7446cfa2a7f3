/*
 * Declares the hourly table's reads and writes: a live per-location query, a batch insert and a
 * per-location delete.
 */
package app.weather.store;

import androidx.lifecycle.LiveData;

import java.util.List;

import entity.HourlyEntity;

/**
 * 逐小时天气数据访问对象
 */
public interface HistoryDao {
    /** The location's hours, earliest first. */
    LiveData<List<HourlyEntity>> queryHourly(int locationId);

    void insertAll(HourlyEntity... rows);

    void deleteByLocationId(int locationId);
}
