package app.weather.store;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The body of a coroutine that runs one blocking DAO write, so that it runs on the scope and
 * dispatcher it is launched with.
 */
public final class BlockingWriteTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Runnable write;

    public BlockingWriteTask(Runnable write, Continuation completion) {
        super(2, completion);
        this.write = write;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BlockingWriteTask) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BlockingWriteTask(this.write, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        write.run();
        return Unit.INSTANCE;
    }
}
