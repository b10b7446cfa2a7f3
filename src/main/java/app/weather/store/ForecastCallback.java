/*
 * Receives the daily forecast answer from the QWeather SDK. Failures are reported through onResult
 * with a message, plus the throwable when the request itself failed. On an OK code it maps each
 * day into a ForecastEntity for the location, all stamped with one shared time. It then launches a
 * BlockingWriteTask on the repository's scope and dispatcher that deletes the location's rows and
 * reinserts them in a single transaction.
 */
package app.weather.store;

import android.util.Log;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.view.QWeather;

import org.joda.time.LocalDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.weather.request.LocationEntity;
import entity.ForecastEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the daily forecast result like AirCallback; an OK answer replaces the location's days,
 * each dated at its local midnight.
 */
public final class ForecastCallback implements QWeather.OnResultWeatherDailyListener {
    public final Function2<String, Throwable, Unit> onResult;
    public final ForecastRepository repository;
    public final LocationEntity location;

    public ForecastCallback(Function2<? super String, ? super Throwable, Unit> onResult, ForecastRepository repository,
            LocationEntity location) {
        // The cast only narrows the generic types; the same function object is kept and called.
        this.onResult = (Function2<String, Throwable, Unit>) onResult;
        this.repository = repository;
        this.location = location;
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("t", "获取逐天天气失败", throwable);
        onResult.invoke("获取逐天天气失败", throwable);
    }

    @Override
    public void onSuccess(WeatherDailyBean bean) {
        Code code = bean.getCode();
        if (code != Code.OK) {
            // A non-OK code is reported with its code and text and a null throwable, and nothing
            // is written.
            onResult.invoke("获取逐天天气失败, 错误代码:" + code.getCode() + ", 详情:" + code.getTxt(), null);
            return;
        }
        // One timestamp serves the whole batch, so every row gets the same createdAt and
        // updatedAt.
        Date now = new Date();
        List<ForecastEntity> rows = new ArrayList<>();
        for (WeatherDailyBean.DailyBean day : bean.getDaily()) {
            // id 0 lets the insert assign new keys. fxDate is parsed as an ISO local date and
            // turned into the Date of that day's start in the default zone. Temperatures are
            // parsed from text, so a non-numeric value throws before anything is written.
            rows.add(new ForecastEntity(0, location.id, LocalDate.parse(day.getFxDate()).toDate(),
                    new BigDecimal(day.getTempMax()), new BigDecimal(day.getTempMin()), day.getTextDay(),
                    day.getTextNight(), day.getIconDay(), now, now));
        }
        // The delete and the insert share one transaction, so an observer of the location's days
        // never sees the empty state between them.
        BuildersKt.launch(repository.scope, repository.dispatcher, CoroutineStart.DEFAULT, new BlockingWriteTask(repository.context, () -> {
            repository.dao.deleteByLocation(location.id);
            repository.dao.insertAll(rows.toArray(new ForecastEntity[0]));
        }, null));
    }
}
