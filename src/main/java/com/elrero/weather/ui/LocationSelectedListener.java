/*
 * Saves the chosen location's id as the selectedLocationId string under playful_weather, then
 * starts loading its weather on the fragment. InitWithAutoLocatedTask invokes it with the
 * auto-located entity after writing that entity into the view model.
 */
package com.elrero.weather.ui;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import entity.LocationEntity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import prefs.PreferenceStore;

public final class LocationSelectedListener extends Lambda implements Function1 {
    public final WeatherFragment fragment;

    public LocationSelectedListener(WeatherFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        LocationEntity locationEntity = (LocationEntity) obj;
        Intrinsics.checkNotNullParameter(locationEntity, "it");
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The id is kept as decimal text because refreshWeather reads it back with
        // Integer.parseInt.
        preferenceStore.putString(context, "playful_weather", "selectedLocationId", String.valueOf(locationEntity.id), false);
        WeatherFragment weatherFragment = fragment;
        WeatherFragment.loadLocationWeather(weatherFragment, new SavedLocationWeatherCallback(weatherFragment));
        return Unit.INSTANCE;
    }
}
