package app.weather.store;

import androidx.lifecycle.LiveData;

import app.weather.entity.AqiData;

/**
 * Every read, observe and delete is keyed by an integer location id.
 */
public interface AqiDataSource {
    AqiData getCachedAqi(boolean forceRefresh, int locationId);
    LiveData<AqiData> observeAqi(boolean forceRefresh, int locationId);
    AqiData getByLocation(int locationId);
    void insertAll(AqiData... data);
    void deleteByLocation(int locationId);
}
