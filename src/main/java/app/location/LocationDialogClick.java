/*
 * A one-argument Kotlin function used as a click handler. Given the clicked View, it shows a new
 * LocationDialogFragment on the weather fragment's parent fragment manager under the tag
 * "locationDialog", then returns Unit.
 */
package app.location;

import android.view.View;

import com.elrero.weather.ui.WeatherFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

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
