/*
 * Passes a failure message to the view model's showTips together with the stored context. The
 * throwable argument is ignored here.
 */
package app.weather.viewmodel;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Reports a failed weather request: the message is shown as a tip; the throwable, null for a
 * non-OK answer, is already logged by the callback.
 */
public final class WeatherNowErrorCallback extends Lambda<Unit> implements Function2<String, Throwable, Unit> {
    public final WeatherViewModel viewModel;
    public final Context context;

    public WeatherNowErrorCallback(WeatherViewModel viewModel, Context context) {
        super(2);
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public Unit invoke(String message, Throwable throwable) {
        // The message arrives already built by the callback, including the code and text for
        // non-OK answers.
        WeatherViewModel.showTips(viewModel, context, message);
        return Unit.INSTANCE;
    }
}
