/*
 * Bridges the AMap location callback to a Kotlin function: every fix is passed on as it arrives,
 * and the function's return value is dropped.
 */
package app.weather.listener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import kotlin.jvm.functions.Function1;

/**
 * Hands each location fix to the function it wraps.
 */
public final class LocationListenerAdapter implements AMapLocationListener {
    public final Function1<Object, ?> onLocation;

    public LocationListenerAdapter(Function1<Object, ?> onLocation) {
        this.onLocation = onLocation;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        onLocation.invoke(location);
    }
}
