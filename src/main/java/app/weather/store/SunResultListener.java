package app.weather.store;

import android.util.Log;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.sunmoon.SunBean;
import com.qweather.sdk.view.QWeather;

import model.LocationInfo;

/**
 * @description 日出日落监听器
 */
public final class SunResultListener implements QWeather.OnResultSunListener {
    public final m4.p_2<String, Throwable, e4.f_2> callback;

    public final AstronomySunRepository repository;

    public final LocationInfo location;

    /**
     * The callback receives a message and a throwable; the throwable is null when the service
     * answers with a non-OK code.
     */
    public SunResultListener(m4.p_2<? super String ,? super Throwable, e4.f_2> function2,
            AstronomySunRepository astronomySunRepository, LocationInfo locationEntity) {
        this.callback = (m4.p_2<String, Throwable, e4.f_2>) function2;;
        this.repository = astronomySunRepository;
        this.location = locationEntity;
    }

    @Override
    public void onError(Throwable throwable) {
        int unset = AstronomySunRepository.UNSET;
        Log.e("d", "获取日出日落失败", throwable);
        this.callback.f("获取日出日落失败", throwable);
    }

    @Override
    public void onSuccess(SunBean sunBean) {
        w3.a_2.e(sunBean, "sunBean");

        Code code = sunBean.getCode();
        // Any code other than Code.OK reports the code and its text, and nothing is written.
        if (code != Code.OK) {
            this.callback.f(android.support.v4.media.a_2.a("获取日出日落失败, 错误代码:")
                    .append((Object) code.getCode()).append(", 详情:").append((Object) code.getTxt()).toString(), null);
            return;
        }
        // Only an OK answer launches SunUpdateTask on the repository's scope and dispatcher; the
        // callback is not called on success.
        e.c_2.h(this.repository.scope,
                this.repository.dispatcher,
                0,
                new SunUpdateTask(sunBean, this.repository, this.location, null), 2, null);
    }
}
