package app.weather.store;

import com.elrero.weather.entity.AstronomySunEntity;
import com.qweather.sdk.bean.sunmoon.SunBean;

import java.util.Date;

import model.LocationInfo;

/**
 * Writes the sunrise and sunset from one answer for the given location.
 */
@i4.e_2(c = "com.elrero.weather.repository.AstronomySunRepository$updateAstronomySun$1$onSuccess$1",
        f = "AstronomySunRepository.kt",
        l = {},
        m = "invokeSuspend")
public final class SunUpdateTask extends i4.h_2 implements m4.p_2 {
    public final  SunBean sunBean;

    public final  AstronomySunRepository repository;

    public final  LocationInfo location;

    public SunUpdateTask(SunBean sunBean,
            AstronomySunRepository astronomySunRepository, LocationInfo locationEntity,
            g4.d_2<? super SunUpdateTask> continuation) {
        super(2, (g4.d_2) continuation);
        this.sunBean = sunBean;
        this.repository = astronomySunRepository;
        this.location = locationEntity;
    }

    @Override 
    public final g4.d_2<e4.f_2> a(Object value, g4.d_2<?> continuation) {
        return (g4.d_2<e4.f_2>) (g4.d_2) new SunUpdateTask(this.sunBean, this.repository, this.location, (g4.d_2) continuation);
    }

    @Override
    public Object f(Object scope, Object completion) {
        g4.d_2 continuation = (g4.d_2) completion;
        SunUpdateTask task = new SunUpdateTask(this.sunBean, this.repository, this.location, continuation);

        e4.f_2 unit = e4.f_2.a;
        task.i(unit);
        return unit;
    }

    @Override
    public final Object i(Object result) {
        e.f_2.p(result);
        // Both times are converted before any lookup, so if either conversion throws, nothing is
        // written.
        Date sunriseTime = j5.b_2.o(this.sunBean.getSunrise()).g();
        Date sunsetTime = j5.b_2.o(this.sunBean.getSunset()).g();

        AstronomySunDao weatherDao = this.repository.astronomySunDao;
        AstronomySunEntity astronomySunEntity = weatherDao.getByLocation(this.location.id);


        // An existing row keeps its id and createdAt and is written back through the INSERT OR
        // REPLACE with that same id.
        if (astronomySunEntity != null) {
            astronomySunEntity.sunrise = sunriseTime;
            astronomySunEntity.sunset = sunsetTime;
            astronomySunEntity.updatedAt = new Date();
            weatherDao.insertAll(astronomySunEntity);
            return e4.f_2.a;
        }
        // A new row gets id 0, which the insert sends as NULL, and equal created and updated
        // times.
        AstronomySunEntity astronomySunEntity1 = new AstronomySunEntity(0, this.location.id, sunriseTime, sunsetTime, new Date(), new Date());
        AstronomySunDao astronomySunDao = this.repository.astronomySunDao;
        astronomySunDao.insertAll(astronomySunEntity1);
        return e4.f_2.a;
    }
}
