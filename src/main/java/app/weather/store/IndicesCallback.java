/*
 * Turns a life-indices answer into WeatherIndex rows for one location and replaces the location's
 * stored indices with them on the repository's scope and dispatcher. Errors and non-OK codes only
 * reach onResult and leave the table untouched. Rows are built on the delivering thread, and the
 * writes run in the launched task.
 */
package app.weather.store;

import android.util.Log;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.indices.IndicesBean;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.weather.request.LocationEntity;
import entity.WeatherIndex;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the life indices result like AirCallback; an OK answer replaces the location's indices.
 */
public final class IndicesCallback implements QWeather.OnResultIndicesListener {
    public final Function2<String, Throwable, Unit> onResult;
    public final HourlyForecastRepository repository;
    public final LocationEntity location;

    public IndicesCallback(Function2<? super String, ? super Throwable, Unit> onResult,
            HourlyForecastRepository repository, LocationEntity location) {
        // The cast only drops the wildcards. Every call passes a String and a Throwable or null,
        // which the given function accepts.
        this.onResult = (Function2<String, Throwable, Unit>) onResult;
        this.repository = repository;
        this.location = location;
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("t", "获取生活指数失败", throwable);
        onResult.invoke("获取生活指数失败", throwable);
    }

    @Override
    public void onSuccess(IndicesBean bean) {
        Code code = bean.getCode();
        if (code != Code.OK) {
            onResult.invoke("获取生活指数失败, 错误代码:" + code.getCode() + ", 详情:" + code.getTxt(), null);
            return;
        }
        // One timestamp is shared by created_at and updated_at of all rows in this answer.
        Date now = new Date();
        List<WeatherIndex> rows = new ArrayList<>();
        for (IndicesBean.DailyBean index : bean.getDaily()) {
            // Id 0 lets the insert assign keys. Type, level and text are copied as the answer
            // gives them.
            rows.add(new WeatherIndex(0, location.id, index.getType(), index.getLevel(), index.getText(), now, now));
        }
        BuildersKt.launch(repository.scope, repository.dispatcher, CoroutineStart.DEFAULT, new BlockingWriteTask(repository.context, () -> {
            // Deleting first drops indices absent from this answer. Each DAO call commits on its
            // own.
            repository.dao.deleteByLocationId(location.id);
            repository.dao.insertAll(rows.toArray(new WeatherIndex[0]));
        }, null));
    }
}
