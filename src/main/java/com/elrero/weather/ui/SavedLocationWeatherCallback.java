/*
 * A Kotlin no-argument function that, when invoked, makes the given WeatherFragment refresh its
 * forecast and returns Unit as Kotlin expects.
 */
package com.elrero.weather.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once the screen observes the selected location's data, saved or auto-located: fetches its
 * weather anew.
 */
public final class SavedLocationWeatherCallback extends Lambda implements Function0 {
    public final WeatherFragment fragment;

    public SavedLocationWeatherCallback(WeatherFragment fragment) {
        // super(0) declares the lambda's arity of zero arguments.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        fragment.forceUpdateWeatherForecast();
        return Unit.INSTANCE;
    }
}
