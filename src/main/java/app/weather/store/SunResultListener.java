/*
 * Handles the QWeather sunrise/sunset result for one location. A thrown error or a non-OK code is
 * reported to the callback as a message. Only an OK result launches SunUpdateTask in the
 * repository's scope, on the repository's dispatcher, to store the times.
 */
package app.weather.store;

import android.util.Log;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.sunmoon.SunBean;
import com.qweather.sdk.view.QWeather;

import app.weather.request.LocationEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * @description 日出日落监听器
 */
public final class SunResultListener implements QWeather.OnResultSunListener {
    public final Function2<String, Throwable, Unit> callback;

    public final AstronomySunRepository repository;

    public final LocationEntity location;

    public SunResultListener(Function2<? super String ,? super Throwable, Unit> function2,
            AstronomySunRepository astronomySunRepository, LocationEntity locationEntity) {
        // An unchecked cast from the wildcard type, so that the stored callback can be invoked
        // with a String and a Throwable.
        this.callback = (Function2<String, Throwable, Unit>) function2;;
        this.repository = astronomySunRepository;
        this.location = locationEntity;
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("d", "获取日出日落失败", throwable);
        // The throwable is logged under the tag "d" and passed on with the same failure message.
        this.callback.invoke("获取日出日落失败", throwable);
    }

    @Override
    public void onSuccess(SunBean sunBean) {
        Intrinsics.checkNotNullParameter(sunBean, "sunBean");

        Code code = sunBean.getCode();
        // A non-OK code sends a message built from the code and its text, with a null throwable,
        // and stores nothing.
        if (code != Code.OK) {
            this.callback.invoke(new StringBuilder("获取日出日落失败, 错误代码:")
                    .append(code.getCode()).append(", 详情:").append(code.getTxt()).toString(), null);
            return;
        }
        // The database write runs in the repository's scope, not on the thread that delivered the
        // result.
        BuildersKt.launch(this.repository.scope,
                this.repository.dispatcher,
                CoroutineStart.DEFAULT,
                new SunUpdateTask(sunBean, this.repository, this.location, null));
    }
}
