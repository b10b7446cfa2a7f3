/*
 * Gets the AlertDao from the shared AppDataBase instance, built from the application context, and
 * passes queryLocation's flag straight to its getLocation.
 */
package app.weather.store;

import android.content.Context;

import entity.LocationEntity;
import com.elrero.weather.repository.AppDataBase;

import kotlin.jvm.internal.Intrinsics;

public final class AstronomySunStore {

    public final AlertDao dao;

    public AstronomySunStore(Context context) {
        AppDataBase.Provider companion = AppDataBase.provider;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        // Only the application context is passed to getInstance, never the context that was given.
        this.dao = companion.getInstance(applicationContext).getAlertDao();
    }

    public final LocationEntity queryLocation(boolean flag) {
        return dao.getLocation(flag);
    }
}
