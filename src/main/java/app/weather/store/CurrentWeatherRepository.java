/*
 * Builds its DAO eagerly from the shared AppDataBase provider and keeps the context, scope and
 * dispatcher beside it, so a callback can launch a BlockingWriteTask on that scope and dispatcher
 * against the same database.
 */
package app.weather.store;

import android.content.Context;

import com.elrero.weather.repository.AppDataBase;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the scope, dispatcher and DAO that NowCallback uses to store the current weather.
 */
public final class CurrentWeatherRepository {
    public final Context context;
    public final CoroutineScope scope;
    public final CurrentWeatherDao dao;
    public final CoroutineDispatcher dispatcher;

    public CurrentWeatherRepository(Context context, CoroutineScope coroutineScope, CoroutineDispatcher coroutineDispatcher) {
        // Only the dispatcher is checked here; a null dispatcher fails at once, with the parameter
        // name in the message.
        Intrinsics.checkNotNullParameter((Object)coroutineDispatcher, "dispatcher");
        this.context = context;
        this.scope = coroutineScope;
        this.dispatcher = coroutineDispatcher;
        // The database is opened with the application context, not the caller's context.
        this.dao = AppDataBase.provider.getInstance(context.getApplicationContext()).getCurrentWeatherDao();
    }
}
