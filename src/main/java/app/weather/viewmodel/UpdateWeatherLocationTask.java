/*
 * Applies a location fix to the view model's selected location on an IO coroutine, saves it, and
 * starts the weather fetch for the new coordinates. It edits the shared selectedWeatherLocation
 * object in place, so every holder of that object sees the new values without a reload.
 */
package app.weather.viewmodel;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.elrero.weather.vm.WeatherViewModel$updateAllWeatherInfo$1$1$1", f = "WeatherViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateWeatherLocationTask extends SuspendLambda implements  Function2<Object, Object, Object> {
    public final WeatherViewModel viewModel;
    public final AMapLocation location;
    public final Function0<Unit> onComplete;
    public final Context context;

    @Override
    public final Object invoke(Object scope, Object completion) {
        return((UpdateWeatherLocationTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public UpdateWeatherLocationTask(
            WeatherViewModel viewModel,
            AMapLocation location,
            Function0<Unit> onComplete,
            Context context,
            Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.location = location;
        this.onComplete = onComplete;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (Continuation)(new UpdateWeatherLocationTask(this.viewModel, this.location, this.onComplete, this.context, completion));
    }

    @Override
    public final Object invokeSuspend(Object it) {
        ResultKt.throwOnFailure(it);
        // 把定位结果写回当前位置并保存，然后刷新天气
        viewModel.selectedWeatherLocation.latitude = String.valueOf(location.latitude);
        viewModel.selectedWeatherLocation.longitude = String.valueOf(location.longitude);
        viewModel.selectedWeatherLocation.name = location.name;
        viewModel.selectedWeatherLocation.province = location.province;
        viewModel.selectedWeatherLocation.city = location.city;
        viewModel.selectedWeatherLocation.district = location.district;
        // Saved before the fetch, so the stored row already holds the new coordinates and address
        // when results are written.
        viewModel.locationStore.dao.insert(viewModel.selectedWeatherLocation);
        // The same object is passed on, so with autoLocation set the requests query
        // "longitude,latitude" from the values just written.
        WeatherViewModel.fetchWeatherData(viewModel, viewModel.selectedWeatherLocation, onComplete, context);
        return Unit.INSTANCE;
    }
}
