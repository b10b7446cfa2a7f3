/*
 * Contract for the location table: blocking lookups by id or by auto-location flag, LiveData views
 * that re-query when the table changes, a batch insert and a delete by id.
 */
package app.weather.store;

import androidx.lifecycle.LiveData;

import java.util.List;

import entity.LocationEntity;

/**
 * 地点数据访问对象
 */
public interface AlertDao {
    /** The first row whose auto_location flag equals autoLocation, or null. */
    LocationEntity getLocation(boolean autoLocation);

    LocationEntity getLocationById(int id);

    LiveData<LocationEntity> queryLocationById(int id);

    LiveData<List<LocationEntity>> getAllLocations();

    /** Inserts or replaces by id and returns the row ids in argument order. */
    List<Long> insert(LocationEntity... locations);

    void deleteById(int id);
}
