/*
 * Declares reading, observing and deleting one sunrise/sunset entity by an int location argument,
 * and inserting any number of them at once.
 */
package app.weather.store;

import androidx.lifecycle.LiveData;

import entity.AstronomySunEntity;

/**
 * 日出日落数据访问对象
 */
public interface AstronomySunDao {
    AstronomySunEntity getByLocation(int companyId);

    LiveData<AstronomySunEntity> observeByLocation(int companyId);

    void deleteByLocation(int companyId);

    void insertAll(AstronomySunEntity... astronomySunEntities);


}
