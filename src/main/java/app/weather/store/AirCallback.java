/*
 * Handles the answer to a QWeather request for current air quality at one location and stores it.
 * A thrown error is logged and passed to onResult with a fixed failure message. A reply whose code
 * is not OK is passed to onResult with that code, its text and a null throwable. An OK reply is
 * never reported through onResult. Instead a coroutine is launched in the repository's scope on
 * its dispatcher, and UpdateAqiContinuation merges the reply into that location's row through the
 * repository's dao.
 */
package app.weather.store;

import android.util.Log;

import entity.RealTimeAqiEntity;
import app.weather.request.LocationEntity;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.joda.time.DateTime;

import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.view.QWeather;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class AirCallback implements QWeather.OnResultAirNowListener{
    public final AirQualityRepository repository;
    public final LocationEntity location;

    /**
     * Called only on failure: with the throwable from onError, or with null when the reply code is
     * not OK.
     */
    public final Function2<String, Throwable, Unit> onResult;

    public AirCallback(Function2<? super String, ? super Throwable, Unit> onResult, AirQualityRepository repository, LocationEntity location) {
        this.onResult = (Function2<String, Throwable, Unit>) onResult;
        this.repository = repository;
        this.location = location;
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("t","获取实时空气质量失败" ,throwable);
        onResult.invoke("获取实时空气质量失败", throwable);
    }

    @Override
    public void onSuccess(AirNowBean airNowBean) {
        Intrinsics.checkNotNullParameter(airNowBean,"airNowBean");
        Code code =  airNowBean.getCode();
        // Any code other than OK returns here, so no row is written for a rejected reply.
        if(code != Code.OK) {
            onResult.invoke("获取实时空气质量失败, 错误代码:"  + code.getCode() + ", 详情:" + code.getTxt(),null);
            return;
        }

        // The instance passed here has a null continuation and is never run itself; launch starts
        // the block through create, which builds a fresh instance bound to the coroutine. The
        // database work therefore runs on the repository's dispatcher rather than on the thread
        // that delivered onSuccess.
        BuildersKt.launch(this.repository.source, this.repository.dispatcher, CoroutineStart.DEFAULT, new UpdateAqiContinuation(airNowBean,
                repository, this.location,null));
    }

    /**
     * Coroutine body that carries the reply, repository and location; each run reads the stored
     * row for the location, applies the reply and writes the row back.
     */
    @DebugMetadata(
            f = "RealTimeAqiRepository.kt",
            l = {},
            m = "invokeSuspend",
            c = "com.elrero.weather.repository.RealTimeAqiRepository$updateAqi$1$onSuccess$1"
    )
    public static final class UpdateAqiContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
        public final AirNowBean bean;
        public final AirQualityRepository repository;
        public final LocationEntity location;

        // Runs the body at once on a fresh instance; the result is always Unit.
        @Override
        public Object invoke(final Object p1, final Object p2) {
            final Continuation continuation = (Continuation) p2;
            UpdateAqiContinuation lambda = new UpdateAqiContinuation(this.bean, this.repository, this.location, continuation);
            Unit unit = Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object  result) {
            // Rethrows if the coroutine was resumed with a failure, so the update never runs on a
            // failed start.
            ResultKt.throwOnFailure(result);

            AirNowBean.NowBean nowAqi = this.bean.getNow();
            // Looks up by location id; null means no row exists yet and the else branch builds
            // one.
            RealTimeAqiEntity current = this.repository.dao.findByLocation(this.location.id);
            if (current != null) {
                // For an existing row, publication time, aqi, level and category are replaced and
                // updatedAt is set to now, while id and createdAt are kept so the write below
                // carries the same id.
                current.pubTime = new DateTime(nowAqi.getPubTime()).toDate();
                String aqi = nowAqi.getAqi();
                // A null aqi, level or category throws here, before insertAll is reached, so
                // nothing is saved for that reply.
                Intrinsics.checkNotNullExpressionValue(aqi, "nowAqi.aqi");
                current.aqi = aqi;
                String level = nowAqi.getLevel();
                Intrinsics.checkNotNullExpressionValue(level, "nowAqi.level");
                current.level = level;
                String category = nowAqi.getCategory();
                Intrinsics.checkNotNullExpressionValue(category, "nowAqi.category");
                current.category = category;
                current.updatedAt = new Date();
            } else {
                int locationId = this.location.id;
                Date pubTime = new DateTime(nowAqi.getPubTime()).toDate();
                String aqi = nowAqi.getAqi();
                Intrinsics.checkNotNullExpressionValue(aqi, "nowAqi.aqi");
                String level = nowAqi.getLevel();
                Intrinsics.checkNotNullExpressionValue(level, "nowAqi.level");
                String category = nowAqi.getCategory();
                Intrinsics.checkNotNullExpressionValue(category, "nowAqi.category");
                Date createdAt = new Date();
                Date updatedAt = new Date();
                // Id 0 is turned into NULL by the dao's insert, so a new row takes no existing id;
                // createdAt and updatedAt are both set to the current time.
                current = new RealTimeAqiEntity(0, locationId, pubTime, aqi, level, category, createdAt, updatedAt);
            }
            // Both branches end in the same insert-or-replace, which writes the entity inside one
            // transaction.
            this.repository.dao.insertAll(current);
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
            // Copies the captured bean, repository and location into a new instance bound to the
            // given continuation; this is the instance that launch actually runs.
            return (Continuation<Unit>) (Continuation) new UpdateAqiContinuation(this.bean, this.repository, this.location, (Continuation) continuation);
        }

        public UpdateAqiContinuation(final AirNowBean $bean, final AirQualityRepository $repository, final LocationEntity $location, final Continuation<? super UpdateAqiContinuation> continuation) {
            // Arity 2 matches Function2; the continuation is null only for the instance built in
            // onSuccess.
            super(2, (Continuation) continuation);
            this.bean = $bean;
            this.repository = $repository;
            this.location = $location;
        }
    }
}
