/*
 * Keeps a caller's coroutine scope and dispatcher together with the forecast DAO that
 * AppDataBase.provider hands out for the application context. All four are public final fields
 * fixed at construction, so a writer can launch database work from the repository alone.
 */
package app.weather.store;

import android.content.Context;

import com.elrero.weather.repository.AppDataBase;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the scope, dispatcher and DAO that ForecastCallback uses to store the daily forecast.
 */
public final class ForecastRepository {
    public final Context context;
    public final CoroutineScope scope;
    public final ForecastDao dao;
    public final CoroutineDispatcher dispatcher;

    public ForecastRepository(Context context, CoroutineScope coroutineScope, CoroutineDispatcher coroutineDispatcher) {
        // Only the dispatcher is checked here. A null context throws NullPointerException at
        // getApplicationContext below, and a null scope is stored as given.
        Intrinsics.checkNotNullParameter((Object)coroutineDispatcher, "dispatcher");
        this.context = context;
        this.scope = coroutineScope;
        this.dispatcher = coroutineDispatcher;
        // The database is opened with the application context, not the caller's context.
        this.dao = AppDataBase.provider.getInstance(context.getApplicationContext()).getForecastDao();
    }
}
