/*
 * A coroutine body that reads one LocationEntity by id through the view model's location store and
 * records it on the view model before passing it on. invoke gets a fresh copy from create, bound
 * to the given continuation, and runs it at once. There is no suspension point, so invokeSuspend
 * finishes in a single call.
 */
package app.weather.viewmodel;

import entity.LocationEntity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Runs on the IO dispatcher: reads the saved location by id, makes it the selected one and marks
 * the view model initialized, then hands it to the callback.
 */
@DebugMetadata(c = "com.elrero.weather.vm.WeatherViewModel$loadLocation$1", f = "WeatherViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadLocationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WeatherViewModel viewModel;
    public final int locationId;
    public final Function1<Object, ?> callback;

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke works on a new instance from create, so the same task object can be started
        // more than once.
        return ((LoadLocationTask) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public LoadLocationTask(WeatherViewModel viewModel, int locationId, Function1<Object, ?> callback, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.locationId = locationId;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadLocationTask(this.viewModel, this.locationId, this.callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resumed result carries a failure.
        ResultKt.throwOnFailure(result);
        LocationEntity entity = viewModel.locationStore.dao.getLocationById(locationId);
        // Set before the callback, which loads the weather of the selected location.
        viewModel.selectedWeatherLocation = entity;
        viewModel.initialized = true;
        // The callback gets the same entity that was just stored as selected.
        callback.invoke(entity);
        return Unit.INSTANCE;
    }
}
