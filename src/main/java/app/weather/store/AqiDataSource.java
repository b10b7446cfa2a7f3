/*
 * Declares reading, observing, bulk inserting and deleting real-time air quality entities, each
 * keyed by a location id.
 */
package app.weather.store;

import androidx.lifecycle.LiveData;

import entity.RealTimeAqiEntity;

public interface AqiDataSource {
    RealTimeAqiEntity getCachedAqi(boolean forceRefresh, int locationId);
    LiveData<RealTimeAqiEntity> observeAqi(boolean forceRefresh, int locationId);
    RealTimeAqiEntity getByLocation(int locationId);
    void insertAll(RealTimeAqiEntity... data);
    void deleteByLocation(int locationId);
}
