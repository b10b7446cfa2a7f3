package app.weather.store;

import android.content.Context;

import com.elrero.weather.entity.LocationEntity;
import com.elrero.weather.repository.AppDataBase;

public final class AstronomySunStore {

    public final AlertDao dao;

    /**
     * Only the application context reaches getInstance; the store keeps the DAO, not the context
     * passed in.
     */
    public AstronomySunStore(Context context) {
        AppDataBase.Companion companion = AppDataBase.Companion;
        Context applicationContext = context.getApplicationContext();
        w3.a_2.d(applicationContext, "context.applicationContext");
        this.dao = companion.getInstance(applicationContext).getAlertDao();
    }

    public final LocationEntity queryAstronomySun(boolean flag) {
        return dao.getLocation(flag);
    }
}
