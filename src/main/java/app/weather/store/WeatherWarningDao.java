package app.weather.store;

import androidx.lifecycle.LiveData;

import entity.WarningInfo;

import java.util.List;

/**
 * 天气预警数据访问对象
 * @description 天气预警数据访问对象，提供对天气预警信息的存取操作
 */
public interface WeatherWarningDao {
    /**
     * 根据位置和状态观察天气预警信息
     * @param companyId 位置ID，用于获取特定位置的天气预警信息
     * @param status 天气预警状态列表，用于过滤特定状态的天气预警信息
     * @return 包含天气预警信息的LiveData列表，当数据发生变化时自动更新
     */
    LiveData<List<WarningInfo>> observeByLocationAndStatus(int companyId, List<String> status);

    /**
     * 根据位置删除天气预警信息
     * @param companyId 位置ID，用于删除特定位置的天气预警信息
     */
    void deleteByLocation(int companyId);

    /**
     * Runs the same delete as deleteByLocation: every row with this location_id goes, whatever its
     * status.
     */
    void deleteAllByLocation(int companyId);

    /**
     * 插入或替换天气预警数据
     * @param warningInfoEntities 天气预警数据实体，可变数量
     */
    void insertAll(WarningInfo... warningInfoEntities);




}
