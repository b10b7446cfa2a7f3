/*
 * Re-subscribes a weather fragment's views to the stored data of the currently selected location,
 * as a coroutine body that finishes without suspending. invoke or create builds a fresh instance
 * bound to the same fragment and callback. invokeSuspend first drops the observers of the previous
 * run, then queries eight LiveData sources through the view model's repositories and observes each
 * one on the fragment's view lifecycle with a numbered WeatherObserver. It records those sources
 * in the fragment's subscriptions list for the next run and finally calls the completion callback.
 * That list is the state shared between runs, and each run needs the fragment's view to exist.
 */
package app.location;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.elrero.weather.ui.WeatherFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import entity.LocationEntity;
import app.weather.store.AstronomySunRepository;
import app.weather.store.AstronomySunStore;
import app.weather.store.AirQualityRepository;
import app.weather.store.CurrentWeatherRepository;
import app.weather.store.ForecastRepository;
import app.weather.store.HourlyForecastRepository;
import app.weather.store.HourlyRepository;
import app.weather.store.WeatherWarningRepository;
import app.weather.viewmodel.WeatherViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.elrero.weather.ui.WeatherFragment$subscribeModel$1", f = "WeatherFragment.kt", l = {}, m = "invokeSuspend")
public final class SubscribeModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment whose view model is read and whose subscriptions, activeWarningLiveData and
    // sunLiveData fields are written.
    public final WeatherFragment fragment;
    // Callback run once, after all eight sources are observed and recorded; a throw in any earlier
    // step means it is not called.
    public final Function0<Unit> onComplete;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument is ignored; only the continuation is used, to build a fresh instance,
        // so this object's own state is not reused for the run.
        Continuation continuation = (Continuation)obj2;
        SubscribeModelCoroutine coroutine = new SubscribeModelCoroutine(this.fragment, this.onComplete, continuation);
        Unit unit = Unit.INSTANCE;
        // Runs the body synchronously on the caller's thread; its result is dropped and Unit
        // returned, which holds because the body never suspends.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // Same construction as invoke but without running the body; the receiver object is ignored
        // and the new instance shares the fragment and callback.
        return (Continuation<Unit>)(Object)new SubscribeModelCoroutine(this.fragment, this.onComplete, continuation);
    }

    // Observes every data source of the selected location on the fragment's view lifecycle.
    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the resumed value is a failure result, so a failed start never reaches the
        // subscription work.
        ResultKt.throwOnFailure(object);
        WeatherFragment weatherFragment = this.fragment;
        // The sources of the location observed before stop here: while observed, their changes
        // would still reach the views.
        for (LiveData<?> subscribed : weatherFragment.subscriptions) {
            // removeObservers with the view owner removes only observers registered under that
            // owner, which is how every observe call below registers. For example, when the
            // selection moves from location 3 to location 7, the eight observers of location 3's
            // queries go away here before location 7's queries are observed.
            subscribed.removeObservers(weatherFragment.getViewLifecycleOwner());
        }
        // Clearing keeps the list limited to the current location's sources; without it, entries
        // from earlier runs would pile up and be removed again on every run.
        weatherFragment.subscriptions.clear();
        final WeatherViewModel weatherViewModel = weatherFragment.getViewModel();
        final AstronomySunStore astronomySunRepository = weatherViewModel.locationStore;
        LocationEntity locationEntity = weatherViewModel.selectedWeatherLocation;
        // Each section rereads selectedWeatherLocation and throws
        // UninitializedPropertyAccessException if it is unset; when this first check throws, the
        // run stops before any new observer is added.
        if (locationEntity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
            throw null;
        }
        final int id = locationEntity.id;
        final LiveData liveData = astronomySunRepository.dao.queryLocationById(id);
        final LifecycleOwner lifecycleOwner = weatherFragment.getViewLifecycleOwner();
        // observe ties the observer to the view lifecycle, so it gets values only while the view
        // is at least started and is detached when the view is destroyed. Each source gets its own
        // number, 4 through 11, in its WeatherObserver.
        liveData.observe(lifecycleOwner, new WeatherObserver(weatherFragment, 4));

        final WeatherViewModel weatherViewModel2 = weatherFragment.getViewModel();
        final CurrentWeatherRepository nowRepository = weatherViewModel2.nowRepository;
        LocationEntity locationEntity1 = weatherViewModel2.selectedWeatherLocation;
        if (locationEntity1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
            throw null;
        }
        final boolean select = locationEntity1.autoLocation;
        final int id2 = locationEntity1.id;
        // Unlike the other queries, current weather is selected by the autoLocation flag as well
        // as the id.
        final LiveData liveData2 = nowRepository.dao.queryCurrentWeather(select, id2);
        final LifecycleOwner lifecycleOwner2 = weatherFragment.getViewLifecycleOwner();
        liveData2.observe(lifecycleOwner2, new WeatherObserver(weatherFragment, 5));

        final WeatherViewModel weatherViewModel3 = weatherFragment.getViewModel();
        final HourlyForecastRepository indicesRepository = weatherViewModel3.indicesRepository;
        LocationEntity locationEntity2 = weatherViewModel3.selectedWeatherLocation;
        if (locationEntity2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
            throw null;
        }
        final int id3 = locationEntity2.id;
        final LiveData liveData3 = indicesRepository.dao.queryHourlyForecast(id3);
        final LifecycleOwner lifecycleOwner3 = weatherFragment.getViewLifecycleOwner();
        liveData3.observe(lifecycleOwner3, new WeatherObserver(weatherFragment, 6));

        final WeatherViewModel weatherViewModel4 = weatherFragment.getViewModel();
        final AirQualityRepository airRepository = weatherViewModel4.airRepository;
        LocationEntity locationEntity3 = weatherViewModel4.selectedWeatherLocation;
        if (locationEntity3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
            throw null;
        }
        final int id4 = locationEntity3.id;
        final LiveData liveData4 = airRepository.dao.observeByLocation(id4);
        final LifecycleOwner lifecycleOwner4 = weatherFragment.getViewLifecycleOwner();
        liveData4.observe(lifecycleOwner4, new WeatherObserver(weatherFragment, 7));

        final WeatherViewModel weatherViewModel5 = weatherFragment.getViewModel();
        List<String> list2 = WeatherFragment.keyNames;
        // The warning query filters by the fragment's static keyNames list, passed as the active
        // status list; these checks throw before any query if the view model or the list is null.
        Objects.requireNonNull(weatherViewModel5);
        Intrinsics.checkNotNullParameter(list2, "activeStatusList");
        final WeatherWarningRepository warningRepository = weatherViewModel5.warningRepository;
        LocationEntity locationEntity4 = weatherViewModel5.selectedWeatherLocation;
        if (locationEntity4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
            throw null;
        }
        final int id5 = locationEntity4.id;
        Objects.requireNonNull(warningRepository);
        // The warning source is kept in a fragment field rather than a local, then read back and
        // null-checked before it is observed.
        weatherFragment.activeWarningLiveData = warningRepository.weatherWarningDao.observeByLocationAndStatus(id5, list2);

        final LiveData activeWarningLiveData = weatherFragment.activeWarningLiveData;
        if (activeWarningLiveData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activeWarningLiveData");
            throw null;
        }
        final LifecycleOwner lifecycleOwner5 = weatherFragment.getViewLifecycleOwner();
        activeWarningLiveData.observe(lifecycleOwner5, new WeatherObserver(weatherFragment, 8));

        final WeatherViewModel weatherViewModel6 = weatherFragment.getViewModel();
        final HourlyRepository hourlyRepository = weatherViewModel6.hourlyRepository;
        LocationEntity locationEntity5 = weatherViewModel6.selectedWeatherLocation;
        if (locationEntity5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
            throw null;
        }
        final int id6 = locationEntity5.id;
        final LiveData liveData5 = hourlyRepository.dao.queryHourly(id6);
        final LifecycleOwner lifecycleOwner6 = weatherFragment.getViewLifecycleOwner();
        liveData5.observe(lifecycleOwner6, new WeatherObserver(weatherFragment, 9));

        final WeatherViewModel weatherViewModel7 = weatherFragment.getViewModel();
        final ForecastRepository forecastRepository = weatherViewModel7.forecastRepository;
        LocationEntity locationEntity6 = weatherViewModel7.selectedWeatherLocation;
        if (locationEntity6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
            throw null;
        }
        final int id7 = locationEntity6.id;
        final LiveData liveData6 = forecastRepository.dao.observeByLocation(id7);
        final LifecycleOwner lifecycleOwner7 = weatherFragment.getViewLifecycleOwner();
        liveData6.observe(lifecycleOwner7, new WeatherObserver(weatherFragment, 10));

        final WeatherViewModel weatherViewModel8 = weatherFragment.getViewModel();
        final AstronomySunRepository sunRepository = weatherViewModel8.sunRepository;
        LocationEntity locationEntity7 = weatherViewModel8.selectedWeatherLocation;
        if (locationEntity7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
            throw null;
        }
        final int id8 = locationEntity7.id;
        // Like the warnings source, the sun source is stored on the fragment; checkNotNull below
        // throws a NullPointerException if the query returned null.
        weatherFragment.sunLiveData = sunRepository.astronomySunDao.observeByLocation(id8);

        final LiveData sunLiveData = weatherFragment.sunLiveData;
        Intrinsics.checkNotNull(sunLiveData);
        final LifecycleOwner lifecycleOwner8 = weatherFragment.getViewLifecycleOwner();
        sunLiveData.observe(lifecycleOwner8, new WeatherObserver(weatherFragment, 11));
        // The list is filled in one step after every observe call, so it names the sources only
        // when the whole run got this far.
        weatherFragment.subscriptions.addAll(Arrays.<LiveData<?>>asList(liveData, liveData2, liveData3, liveData4, activeWarningLiveData,
                liveData5, liveData6, sunLiveData));
        // Runs after the new subscriptions are in place, so the callback sees the fragment already
        // listening to the selected location.
        this.onComplete.invoke();
        return Unit.INSTANCE;
    }

    public SubscribeModelCoroutine(WeatherFragment weatherFragment, Function0<Unit> function0, Continuation continuation) {
        // The 2 is the lambda's arity, matching the two-argument invoke.
        super(2, continuation);
        this.fragment = weatherFragment;
        this.onComplete = function0;
    }
}
