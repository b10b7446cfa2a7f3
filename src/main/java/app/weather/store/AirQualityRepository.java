/*
 * Bundles what an air quality update needs: the coroutine scope and dispatcher that AirCallback
 * launches its database work with, and the real-time AQI dao taken from the shared AppDataBase
 * instance. The dao is fetched once in the constructor, so a null context fails there with a
 * NullPointerException.
 */
package app.weather.store;

import android.content.Context;

import com.elrero.weather.repository.AppDataBase;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class AirQualityRepository {
    public static final int DEFAULT_MODE = 0;

    public final Context context;
    public final CoroutineScope source;
    public final AqiDao dao;
    public final CoroutineDispatcher dispatcher;

    public AirQualityRepository(Context context, CoroutineScope coroutineScope, CoroutineDispatcher coroutineDispatcher) {
        Intrinsics.checkNotNullParameter(coroutineDispatcher, "dispatcher");
        this.context = context;
        this.source = coroutineScope;
        this.dispatcher = coroutineDispatcher;
        AppDataBase.Provider provider = AppDataBase.provider;
        Context context2 = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context.applicationContext");
        this.dao = provider.getInstance(context2).getAqiDao();
    }
}
