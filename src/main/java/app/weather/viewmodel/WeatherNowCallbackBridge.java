/*
 * Turns the finished-request signal into a launch on the view model's scope on the main
 * dispatcher. invoke returns at once without waiting for the launched work.
 */
package app.weather.viewmodel;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Called once the current-weather answer is handled, failure included: runs onComplete, which may
 * be null, on the main dispatcher, so the caller may stop its refresh spinner there.
 */
public final class WeatherNowCallbackBridge extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> onComplete;
    public final WeatherViewModel viewModel;

    public WeatherNowCallbackBridge(Function0<Unit> onComplete, WeatherViewModel viewModel) {
        super(0);
        this.onComplete = onComplete;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        // viewModelScope is cancelled when the view model is cleared, so a signal that arrives
        // after that may never reach onComplete.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new RemoveAllCompletionTask(onComplete, null));
        return Unit.INSTANCE;
    }
}
