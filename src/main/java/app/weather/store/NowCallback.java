/*
 * Turns a current-weather answer into a single CurrentWeather row for the location, updating the
 * stored row when one exists. onComplete runs on every path. On errors and non-OK codes it runs
 * right after onResult on the delivering thread. On success it runs from the task's finally, on
 * the repository's dispatcher.
 */
package app.weather.store;

import android.util.Log;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;

import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.util.Date;

import app.weather.request.LocationEntity;
import entity.CurrentWeather;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the current-weather result like AirCallback: failures and non-OK codes go to onResult,
 * an OK answer replaces the location's row on the repository's scope and dispatcher. onComplete
 * runs once the answer is handled, whichever way it went.
 */
public final class NowCallback implements QWeather.OnResultWeatherNowListener {
    public final Function2<String, Throwable, Unit> onResult;
    public final Function0<Unit> onComplete;
    public final CurrentWeatherRepository repository;
    public final LocationEntity location;

    public NowCallback(Function2<? super String, ? super Throwable, Unit> onResult, Function0<Unit> onComplete,
            CurrentWeatherRepository repository, LocationEntity location) {
        this.onResult = (Function2<String, Throwable, Unit>) onResult;
        this.onComplete = onComplete;
        this.repository = repository;
        this.location = location;
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("t", "获取实时天气失败", throwable);
        onResult.invoke("获取实时天气失败", throwable);
        onComplete.invoke();
    }

    @Override
    public void onSuccess(WeatherNowBean bean) {
        Code code = bean.getCode();
        if (code != Code.OK) {
            onResult.invoke("获取实时天气失败, 错误代码:" + code.getCode() + ", 详情:" + code.getTxt(), null);
            onComplete.invoke();
            return;
        }
        // Here now is the answer's observation bean, not a Date. The task captures it and reads it
        // only when it runs.
        WeatherNowBean.NowBaseBean now = bean.getNow();
        BuildersKt.launch(repository.scope, repository.dispatcher, CoroutineStart.DEFAULT, new BlockingWriteTask(repository.context, () -> {
            // The try covers lookup, parsing and insert. onComplete therefore runs even when
            // findLatest, the BigDecimal or the date parse throws, and the exception still leaves
            // the task.
            try {
                // An existing row keeps its id and createdAt, so the insert replaces it.
                CurrentWeather current = repository.dao.findLatest(location.autoLocation, location.id);
                if (current == null) {
                    current = new CurrentWeather(0, location.id, location.autoLocation, null, null, null, null, null,
                            null, null, new Date(), null);
                }
                // updateTime is the observation time from the answer, while updatedAt below is the
                // device clock at write time.
                current.updateTime = new DateTime(now.getObsTime()).toDate();
                current.text = now.getText();
                current.temperature = new BigDecimal(now.getTemp());
                current.windScale = now.getWindScale();
                current.windDirection = now.getWindDir();
                current.humidity = now.getHumidity();
                current.visibility = now.getVis();
                current.updatedAt = new Date();
                repository.dao.insertAll(current);
            } finally {
                onComplete.invoke();
            }
        }, null));
    }
}
