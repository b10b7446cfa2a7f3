/*
 * Turns a single AMap location fix into a weather refresh. The location listener calls invoke with
 * the fix, which launches UpdateWeatherLocationTask on an IO coroutine in the view model's scope
 * to save the fix into the selected location and fetch weather. The caller's completion callback
 * and context are passed through unchanged.
 */
package app.weather.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import com.amap.api.location.AMapLocation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LocationResultHandler extends Lambda implements Function1 {
    public final WeatherViewModel viewModel;
    public final Function0<Unit> onComplete;

    public LocationResultHandler(WeatherViewModel viewModel, Function0<Unit> onComplete, Context context) {
        super(1);
        this.viewModel = viewModel;
        this.onComplete = onComplete;
        this.context = context;
    }

    @Override
    public Object invoke(Object result){
        // The result must be an AMapLocation, or the cast throws
        // ClassCastException.
        final AMapLocation location = (AMapLocation)result;
        // launch returns at once, so the listener's thread is never held by the database write or
        // the requests that follow.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateWeatherLocationTask(viewModel, location, onComplete, context, null));
        return Unit.INSTANCE;
    }

    public final Context context;
}
