/*
 * Contract for real-time air quality rows keyed by location id: a batch insert, a delete, and a
 * read that is either observed or blocking.
 */
package app.weather.store;

import androidx.lifecycle.LiveData;

import entity.RealTimeAqiEntity;

/**
 * 实时空气质量数据访问对象
 */
public interface AqiDao {
    void insertAll(RealTimeAqiEntity... data);

    void deleteByLocation(int locationId);

    LiveData<RealTimeAqiEntity> observeByLocation(int locationId);

    RealTimeAqiEntity findByLocation(int locationId);
}
