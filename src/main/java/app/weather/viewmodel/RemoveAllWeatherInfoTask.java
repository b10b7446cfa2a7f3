/*
 * Deletes one location row and every cached weather record keyed to its id, across eight DAOs, on
 * the IO coroutine that removeAllWeatherInfoByLocationId launches. It then starts a separate
 * main-dispatcher coroutine for the completion callback. The deletes run one after another in the
 * order written; if one throws, the remaining deletes and the callback are skipped.
 */
package app.weather.viewmodel;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "com.elrero.weather.vm.WeatherViewModel$removeAllWeatherInfoByLocationId$1", f = "WeatherViewModel.kt", l = {}, m = "invokeSuspend")
public final class RemoveAllWeatherInfoTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WeatherViewModel viewModel;
    public final int locationId;
    public final Function0<Unit> onComplete;

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RemoveAllWeatherInfoTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public RemoveAllWeatherInfoTask(WeatherViewModel viewModel, int locationId, Function0<Unit> onComplete, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.locationId = locationId;
        this.onComplete = onComplete;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies the view model, id and callback into a new instance bound to the given
        // continuation; the first argument, the scope, is unused.
        return new RemoveAllWeatherInfoTask(this.viewModel, this.locationId, this.onComplete, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // These DAO calls block, which is why this body runs on the IO dispatcher rather than the
        // main thread.
        viewModel.locationStore.dao.deleteById(locationId);
        viewModel.nowRepository.dao.deleteByLocationId(locationId);
        viewModel.indicesRepository.dao.deleteByLocationId(locationId);
        viewModel.airRepository.dao.deleteByLocation(locationId);
        viewModel.hourlyRepository.dao.deleteByLocationId(locationId);
        viewModel.forecastRepository.dao.deleteByLocation(locationId);
        viewModel.sunRepository.astronomySunDao.deleteByLocation(locationId);
        viewModel.warningRepository.weatherWarningDao.deleteByLocation(locationId);
        // 删除完成后在主线程回调
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new RemoveAllCompletionTask(onComplete, null));
        // The body returns straight after launching, so the callback runs later, in a coroutine
        // that is not a child of this one.
        return Unit.INSTANCE;
    }
}
