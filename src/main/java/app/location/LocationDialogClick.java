package app.location;

import android.view.View;

import com.elrero.weather.ui.WeatherFragment;

import core.Unit;
import functions.Function1;
import lambda.Lambda;
import runtime.Intrinsics;

/**
 * Click handler that opens the location dialog. This dialog stays cancelable, unlike the one shown
 * after a denied permission.
 */
public final class LocationDialogClick extends Lambda implements Function1 {

    public final WeatherFragment fragment;

    public LocationDialogClick(WeatherFragment weatherFragment) {
        super(1);
        this.fragment = weatherFragment;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        new LocationDialogFragment().show(this.fragment.getParentFragmentManager(), "locationDialog");
        return Unit.INSTANCE;
    }
}
