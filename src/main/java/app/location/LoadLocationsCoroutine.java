/*
 * Asks the parent-scoped WeatherViewModel for the selected weather location.
 * LocationDialogFragment.initLocation launches it on the IO dispatcher, and only after every
 * permission in LocationPermissions.PERMISSIONS is already granted. The call's return value is
 * discarded here. Like the other coroutine classes in this package, it copies its fragment into
 * each new instance made by create or invoke.
 */
package app.location;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.weather.viewmodel.WeatherViewModel;

/** 权限均已授予后调用视图模型的协程 */
@DebugMetadata(
        c = "com.elrero.weather.ui.LocationDialogFragment$onViewCreated$1",
        f = "LocationDialogFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadLocationsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /** 宿主Fragment引用 */
    public final LocationDialogFragment fragment;

    public LoadLocationsCoroutine(LocationDialogFragment fragment, Continuation<? super LoadLocationsCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown before the view model is touched.
        ResultKt.throwOnFailure(result);

        ((WeatherViewModel) fragment.viewModel.getValue()).getSelectedWeatherLocation();

        return Unit.INSTANCE;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Creates a new instance for the given completion with the same fragment; the value
        // argument is not used.
        return (Continuation) (new LoadLocationsCoroutine(fragment, (Continuation) completion));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Executes the body at once with Unit instead of going through the coroutine machinery.
        LoadLocationsCoroutine coroutine = new LoadLocationsCoroutine(fragment, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
