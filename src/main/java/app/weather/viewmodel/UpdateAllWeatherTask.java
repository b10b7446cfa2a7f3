/*
 * Refreshes weather for the view model's selected location. A stored location is fetched at once.
 * An auto-located one first gets one high-accuracy AMap fix, which the listener passes through
 * LocationResultHandler to UpdateWeatherLocationTask for saving and fetching. In both cases
 * onComplete is handed on rather than called, so this coroutine returns before any weather
 * arrives.
 */
package app.weather.viewmodel;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import entity.LocationEntity;
import app.weather.listener.LocationListenerAdapter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.elrero.weather.vm.WeatherViewModel$updateAllWeatherInfo$1", f = "WeatherViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateAllWeatherTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WeatherViewModel viewModel;
    public final Function0<Unit> onComplete;

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UpdateAllWeatherTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public UpdateAllWeatherTask(WeatherViewModel viewModel, Function0<Unit> onComplete, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.onComplete = onComplete;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (Continuation)(new UpdateAllWeatherTask(this.viewModel, this.onComplete, completion));
    }

    @Override
    public final Object invokeSuspend(Object it) {
        ResultKt.throwOnFailure( (it));
        final Context context = this.viewModel.getApplication();
        // Read from the field rather than from getSelectedWeatherLocation, so it must be assigned
        // before this runs; a null value fails with NullPointerException on the next line.
        LocationEntity entity = viewModel.selectedWeatherLocation;

        if (entity.autoLocation) {
            // 自动定位的位置先单次定位，定位结果交给 LocationResultHandler 处理
            LocationResultHandler handler = new LocationResultHandler(viewModel, onComplete, context);
            // The consent flags are set before the client is built below, because the AMap SDK
            // checks them when a client is constructed.
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);

            AMapLocationClient mLocationClient;
            try {
                mLocationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                // The constructor declares a checked exception; wrapping it unchecked lets it
                // escape invokeSuspend and fail the coroutine.
                throw new RuntimeException(e);
            }
            mLocationClient.setLocationListener(new LocationListenerAdapter(handler));

            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once mode asks for a single fix per refresh. Address data is requested because
            // UpdateWeatherLocationTask copies name, province, city and district from the fix.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);

            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();

        } else {
            WeatherViewModel.fetchWeatherData(viewModel, entity, onComplete, context);
        }
        return Unit.INSTANCE;
    }
}
