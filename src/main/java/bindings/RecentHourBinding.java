/*
 * Holds the views of the hourly-forecast card as public final fields, each filled once through the
 * constructor; FragmentWeatherBinding keeps one of these as forecastRecentHour.
 */
package bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of forecast_recent_hour, the card with the hourly strip. */
public final class RecentHourBinding {
    public final ConstraintLayout root;
    public final Guideline guideline2;
    public final RecyclerView recyclerView;
    public final TextView textViewRecentHourLable;

    /**
     * Stores each view as given. Nothing here checks for null, so callers must pass views already
     * found in the inflated layout.
     */
    public RecentHourBinding(ConstraintLayout root, Guideline guideline2, RecyclerView recyclerView,
            TextView textViewRecentHourLable) {
        this.root = root;
        this.guideline2 = guideline2;
        this.recyclerView = recyclerView;
        this.textViewRecentHourLable = textViewRecentHourLable;
    }
}
