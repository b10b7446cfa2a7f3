/*
 * A click handler that opens a WarningDetailDialog listing the current active warnings. The
 * dialog's title is the location name taken from the binding's location text view, and the dialog
 * is shown on the weather fragment's parent fragment manager.
 */
package app.location;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.elrero.weather.ui.WeatherFragment;

import java.util.List;

import databinding.FragmentWeatherBinding;
import entity.WarningInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WarningDetailClick extends Lambda implements Function1 {

    public final WeatherFragment fragment;

    public final FragmentWeatherBinding binding;

    public WarningDetailClick(WeatherFragment weatherFragment, FragmentWeatherBinding binding) {
        super(1);
        this.fragment = weatherFragment;
        this.binding = binding;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        LiveData<List<WarningInfo>> liveData = this.fragment.activeWarningLiveData;
        // activeWarningLiveData is set late, so clicking before it is assigned throws
        // UninitializedPropertyAccessException rather than NullPointerException.
        if (liveData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activeWarningLiveData");
            throw null;
        }
        List<WarningInfo> list = liveData.getValue();
        // If the LiveData holds no value yet, the click does nothing. An empty list still opens
        // the dialog.
        if (list != null) {
            FragmentWeatherBinding weatherBinding = this.binding;
            Fragment weatherFragment = this.fragment;
            new WarningDetailDialog(weatherBinding.textViewLocation.getText().toString(), list).show(weatherFragment.getParentFragmentManager(), "warningDetailDialog");
        }
        return Unit.INSTANCE;
    }
}
