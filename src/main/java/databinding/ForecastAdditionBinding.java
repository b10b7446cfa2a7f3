/*
 * Holds the six text views of the addition card as final fields set once by the constructor. root
 * is private and reached through getRoot, while the text views are public for direct updates;
 * FragmentWeatherBinding keeps one as forecastAddition.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of forecast_addition: wind, humidity and visibility. */
public final class ForecastAdditionBinding {
    private final ConstraintLayout root;
    public final TextView textViewHumidity;
    public final TextView textViewHumidityDesc;
    public final TextView textViewVis;
    public final TextView textViewVisName;
    public final TextView textViewWindDirection;
    public final TextView textViewWindStrength;

    /**
     * Argument order matches the field order, alphabetical by view id; swapping two TextView
     * arguments compiles but binds the wrong views.
     */
    public ForecastAdditionBinding(ConstraintLayout root, TextView textViewHumidity, TextView textViewHumidityDesc,
            TextView textViewVis, TextView textViewVisName, TextView textViewWindDirection, TextView textViewWindStrength) {
        this.root = root;
        this.textViewHumidity = textViewHumidity;
        this.textViewHumidityDesc = textViewHumidityDesc;
        this.textViewVis = textViewVis;
        this.textViewVisName = textViewVisName;
        this.textViewWindDirection = textViewWindDirection;
        this.textViewWindStrength = textViewWindStrength;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
