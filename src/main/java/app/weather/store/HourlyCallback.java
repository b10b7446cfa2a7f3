/*
 * Turns an hourly-forecast answer from the weather SDK into HourlyEntity rows for one location. It
 * swaps them in for the stored hours on the repository's scope and dispatcher. Errors and non-OK
 * codes are only reported through onResult and write nothing. Rows are built on the thread that
 * delivers the answer, and the database calls run later inside the launched task.
 */
package app.weather.store;

import android.util.Log;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.view.QWeather;

import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.weather.request.LocationEntity;
import entity.HourlyEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the hourly forecast result like AirCallback; an OK answer replaces the location's hours.
 */
public final class HourlyCallback implements QWeather.OnResultWeatherHourlyListener {
    public final Function2<String, Throwable, Unit> onResult;
    public final HourlyRepository repository;
    public final LocationEntity location;

    public HourlyCallback(Function2<? super String, ? super Throwable, Unit> onResult, HourlyRepository repository,
            LocationEntity location) {
        this.onResult = (Function2<String, Throwable, Unit>) onResult;
        this.repository = repository;
        this.location = location;
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("t", "获取逐小时天气失败", throwable);
        onResult.invoke("获取逐小时天气失败", throwable);
    }

    @Override
    public void onSuccess(WeatherHourlyBean bean) {
        Code code = bean.getCode();
        if (code != Code.OK) {
            onResult.invoke("获取逐小时天气失败, 错误代码:" + code.getCode() + ", 详情:" + code.getTxt(), null);
            return;
        }
        // One timestamp serves as created_at and updated_at for every row of this answer.
        Date now = new Date();
        List<HourlyEntity> rows = new ArrayList<>();
        for (WeatherHourlyBean.HourlyBean hour : bean.getHourly()) {
            // Id 0 lets the insert assign new keys. A fxTime Joda cannot parse, or a temp that is
            // not a decimal string, throws here, before any write is launched.
            rows.add(new HourlyEntity(0, location.id, new DateTime(hour.getFxTime()).toDate(), new BigDecimal(hour.getTemp()),
                    hour.getIcon(), hour.getText(), hour.getWindDir(), hour.getWindScale(), now, now));
        }
        BuildersKt.launch(repository.scope, repository.dispatcher, CoroutineStart.DEFAULT, new BlockingWriteTask(repository.context, () -> {
            // Delete before insert leaves exactly this answer's hours. The two DAO calls commit in
            // separate transactions.
            repository.dao.deleteByLocationId(location.id);
            repository.dao.insertAll(rows.toArray(new HourlyEntity[0]));
        }, null));
    }
}
