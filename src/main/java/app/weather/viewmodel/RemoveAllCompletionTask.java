/*
 * Coroutine body whose only work is running the optional completion callback.
 * RemoveAllWeatherInfoTask launches it on the main dispatcher once every row for a location is
 * deleted, so the callback may update the UI.
 */
package app.weather.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.elrero.weather.vm.WeatherViewModel$removeAllWeatherInfoByLocationId$1$1", f = "WeatherViewModel.kt", l = {}, m = "invokeSuspend")
public final class RemoveAllCompletionTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0<Unit> onComplete;

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a fresh instance through create and runs its body once with Unit as the
        // result, so throwOnFailure below does not throw on this path.
        return ((RemoveAllCompletionTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public RemoveAllCompletionTask(Function0<Unit> onComplete, Continuation completion) {
        super(2, completion);
        this.onComplete = onComplete;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (Continuation)(new RemoveAllCompletionTask(this.onComplete, completion));
    }

    @Override
    public final Object invokeSuspend(Object it) {
        ResultKt.throwOnFailure(it);
        // A null callback is allowed; the coroutine then finishes without doing anything.
        if (onComplete != null) {
            onComplete.invoke();
        }

        return Unit.INSTANCE;
    }
}
