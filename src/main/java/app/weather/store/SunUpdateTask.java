/*
 * A coroutine body that stores a successful sunrise/sunset result for one location. It converts
 * both times with Joda DateTime and reads any existing row for the location id through the
 * repository's DAO. It then either updates that row or inserts a new one. The DAO calls run
 * synchronously on whichever dispatcher launched the task.
 */
package app.weather.store;

import entity.AstronomySunEntity;
import com.qweather.sdk.bean.sunmoon.SunBean;

import java.util.Date;

import app.weather.request.LocationEntity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.joda.time.DateTime;

@DebugMetadata(c = "com.elrero.weather.repository.AstronomySunRepository$updateAstronomySun$1$onSuccess$1",
        f = "AstronomySunRepository.kt",
        l = {},
        m = "invokeSuspend")
public final class SunUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final  SunBean sunBean;

    public final  AstronomySunRepository repository;

    public final  LocationEntity location;

    public SunUpdateTask(SunBean sunBean,
            AstronomySunRepository astronomySunRepository, LocationEntity locationEntity,
            Continuation<? super SunUpdateTask> continuation) {
        super(2, (Continuation) continuation);
        this.sunBean = sunBean;
        this.repository = astronomySunRepository;
        this.location = locationEntity;
    }

    @Override 
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Copies the captured result, repository and location into a fresh task bound to the new
        // continuation.
        return (Continuation<Unit>) (Continuation) new SunUpdateTask(this.sunBean, this.repository, this.location, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        // Builds a fresh task, runs its body directly, then returns Unit.
        SunUpdateTask task = new SunUpdateTask(this.sunBean, this.repository, this.location, continuation);

        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure, before the database is touched.
        ResultKt.throwOnFailure(result);
        // Joda DateTime converts the value from the result, and toDate then gives the
        // java.util.Date stored in the entity.
        Date sunriseTime = new DateTime(this.sunBean.getSunrise()).toDate();
        Date sunsetTime = new DateTime(this.sunBean.getSunset()).toDate();

        AstronomySunDao dao = this.repository.astronomySunDao;
        AstronomySunEntity astronomySunEntity = dao.getByLocation(this.location.id);


        // An existing row keeps its id and createdAt, so INSERT OR REPLACE in insertAll overwrites
        // that same row; only sunrise, sunset and updatedAt change.
        if (astronomySunEntity != null) {
            astronomySunEntity.sunrise = sunriseTime;
            astronomySunEntity.sunset = sunsetTime;
            astronomySunEntity.updatedAt = new Date();
            dao.insertAll(astronomySunEntity);
            return Unit.INSTANCE;
        }
        // The insert SQL writes id 0 as NULL, so a new row is created; createdAt and updatedAt
        // both get the current time.
        AstronomySunEntity astronomySunEntity1 = new AstronomySunEntity(0, this.location.id, sunriseTime, sunsetTime, new Date(), new Date());
        AstronomySunDao astronomySunDao = this.repository.astronomySunDao;
        astronomySunDao.insertAll(astronomySunEntity1);
        return Unit.INSTANCE;
    }
}
