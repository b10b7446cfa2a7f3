/*
 * Wraps a WeatherFragment in a zero-argument Kotlin function. Invoking it calls refreshWeather on
 * that fragment and returns Unit, so the refresh can run later as a callback.
 */
package app.location;

import com.elrero.weather.ui.WeatherFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Weather refresh passed to removeAllWeatherInfoByLocationId when the selected location is removed.
 */
public final class RefreshFragmentAction extends Lambda implements Function0 {

    public final WeatherFragment fragment;

    public RefreshFragmentAction(WeatherFragment weatherFragment) {
        super(0);
        this.fragment = weatherFragment;
    }

    @Override
    public Object invoke() {
        this.fragment.refreshWeather();
        return Unit.INSTANCE;
    }
}
