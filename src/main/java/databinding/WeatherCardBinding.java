/*
 * Holds the current-weather card's views as public final fields set once by the constructor:
 * temperature, weather text, min and max, AQI, index, update time and a warning icon, plus the
 * inner ConstraintLayout. FragmentWeatherBinding keeps one as forcastMain.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of forecast_main, the card with the current weather. */
public final class WeatherCardBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout constraintLayout;
    public final ImageView imageViewWarning;
    public final TextView textViewAqi;
    public final TextView textViewMinMaxTemp;
    public final TextView textViewTemp;
    public final TextView textViewTempLabel;
    public final TextView textViewUpdateTime;
    public final TextView textViewWeatherIndex;
    public final TextView textViewWeatherWord;

    /**
     * Seven of the ten parameters are TextView and are told apart only by position, following the
     * field order; a reordering compiles but binds the wrong text views.
     */
    public WeatherCardBinding(ConstraintLayout root, ConstraintLayout constraintLayout, ImageView imageViewWarning,
            TextView textViewAqi, TextView textViewMinMaxTemp, TextView textViewTemp, TextView textViewTempLabel,
            TextView textViewUpdateTime, TextView textViewWeatherIndex, TextView textViewWeatherWord) {
        this.root = root;
        this.constraintLayout = constraintLayout;
        this.imageViewWarning = imageViewWarning;
        this.textViewAqi = textViewAqi;
        this.textViewMinMaxTemp = textViewMinMaxTemp;
        this.textViewTemp = textViewTemp;
        this.textViewTempLabel = textViewTempLabel;
        this.textViewUpdateTime = textViewUpdateTime;
        this.textViewWeatherIndex = textViewWeatherIndex;
        this.textViewWeatherWord = textViewWeatherWord;
    }
}
