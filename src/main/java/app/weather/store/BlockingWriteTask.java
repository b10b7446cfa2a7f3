/*
 * Follows the shape of a Kotlin suspend lambda. invoke makes a fresh copy through create, bound to
 * the given continuation, and then runs invokeSuspend on that copy. invokeSuspend rethrows a
 * failed start result and runs the Runnable through the database's runInTransaction. The body
 * never suspends, so the write has finished by the time the coroutine completes.
 */
package app.weather.store;

import android.content.Context;

import com.elrero.weather.repository.AppDataBase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The body of a coroutine that runs blocking DAO writes in one transaction, so that they run on
 * the scope and dispatcher it is launched with and observers never see them half done.
 */
public final class BlockingWriteTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Runnable write;

    public BlockingWriteTask(Context context, Runnable write, Continuation completion) {
        // An arity of 2 matches Function2; the completion passed at launch may be null.
        super(2, completion);
        this.context = context;
        this.write = write;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BlockingWriteTask) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BlockingWriteTask(this.context, this.write, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // runInTransaction commits only when write returns normally; if write throws, the
        // transaction is rolled back and the exception leaves the coroutine.
        AppDataBase.provider.getInstance(context.getApplicationContext()).runInTransaction(write);
        return Unit.INSTANCE;
    }
}
