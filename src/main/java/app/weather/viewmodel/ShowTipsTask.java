/*
 * Coroutine body that shows one short toast with the given text. WeatherViewModel.showTips
 * launches it on the main dispatcher, so it can be triggered from any thread, including IO
 * coroutines.
 */
package app.weather.viewmodel;

import android.content.Context;
import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.elrero.weather.vm.WeatherViewModel$showTips$1", f = "WeatherViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowTipsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String text;

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create makes a fresh copy bound to the continuation and the body runs once with Unit, so
        // throwOnFailure passes.
        return ((ShowTipsTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public ShowTipsTask(Context context, String text, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowTipsTask(this.context, this.text, completion);
    }

    @Override
    public final Object invokeSuspend(Object it) {
        ResultKt.throwOnFailure( (it));
        // show() hands the toast to the system queue and returns, so the coroutine completes at
        // once.
        Toast.makeText(this.context, this.text, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
