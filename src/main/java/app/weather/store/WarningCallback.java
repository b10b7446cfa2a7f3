/*
 * Maps a warning answer to WarningInfo rows tied to the location, each keeping the warning's own
 * id, and swaps them in on the repository's scope and dispatcher. Errors and non-OK codes only
 * reach onResult. An OK answer with an empty warning list still runs the delete, so the location
 * ends with no warnings.
 */
package app.weather.store;

import android.util.Log;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.view.QWeather;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.weather.request.LocationEntity;
import entity.WarningInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the weather warning result like AirCallback; an OK answer replaces the location's
 * warnings, so warnings no longer issued are dropped.
 */
public final class WarningCallback implements QWeather.OnResultWarningListener {
    public final Function2<String, Throwable, Unit> onResult;
    public final WeatherWarningRepository repository;
    public final LocationEntity location;

    public WarningCallback(Function2<? super String, ? super Throwable, Unit> onResult,
            WeatherWarningRepository repository, LocationEntity location) {
        this.onResult = (Function2<String, Throwable, Unit>) onResult;
        this.repository = repository;
        this.location = location;
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("t", "获取天气预警失败", throwable);
        onResult.invoke("获取天气预警失败", throwable);
    }

    @Override
    public void onSuccess(WarningBean bean) {
        Code code = bean.getCode();
        if (code != Code.OK) {
            onResult.invoke("获取天气预警失败, 错误代码:" + code.getCode() + ", 详情:" + code.getTxt(), null);
            return;
        }
        // All rows of one answer share this created_at and updated_at.
        Date now = new Date();
        List<WarningInfo> rows = new ArrayList<>();
        for (WarningBean.WarningBeanBase warning : bean.getWarning()) {
            // Publication, start and end times go through date() because they may be absent. Row
            // id 0 lets the store pick a key, and warning.getId() is kept as its own field.
            rows.add(new WarningInfo(0, location.id, warning.getId(), warning.getSender(), date(warning.getPubTime()),
                    warning.getTitle(), date(warning.getStartTime()), date(warning.getEndTime()), warning.getStatus(),
                    warning.getLevel(), warning.getType(), warning.getTypeName(), warning.getText(), now, now));
        }
        BuildersKt.launch(repository.scope, repository.dispatcher, CoroutineStart.DEFAULT, new BlockingWriteTask(repository.context, () -> {
            // The delete commits before the insert starts, and the two run as separate
            // transactions.
            repository.weatherWarningDao.deleteByLocation(location.id);
            repository.weatherWarningDao.insertAll(rows.toArray(new WarningInfo[0]));
        }, null));
    }

    private static Date date(String time) {
        // Joda's DateTime treats a null instant as the current time, so a missing time would
        // otherwise be stored as now. Any other text must parse, or IllegalArgumentException is
        // thrown before anything is written.
        return time == null ? null : new DateTime(time).toDate();
    }
}
