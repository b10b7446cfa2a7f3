package app.weather.store;

import androidx.lifecycle.LiveData;

import entity.ForecastEntity;

import java.util.List;

/**
 * 天气数据访问对象
 * @description 数据库访问接口，提供对天气预报信息的存取操作
 */
public interface ForecastDao {
    /**
     * 观察天气预报信息
     * 该方法使用LiveData包装查询结果，以响应数据变化
     * @return 天气预报信息实体列表的LiveData对象
     */
    LiveData<List<ForecastEntity>> observeByLocation(int companyId);



    /**
     * 删除天气预报信息
     */
    void deleteByLocation(int companyId);;

    /**
     * 删除天气预报信息
     */
    void deleteAllByLocation(int companyId);



    /**
     * 插入多条天气预报信息
     * @param forecastEntities 可变数量的ForecastEntity对象
     */
    void insertAll(ForecastEntity... forecastEntities);


}
