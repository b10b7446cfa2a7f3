/*
 * Holds the views of one daily-forecast row, fixed at construction: two images and four text views
 * for the date, day name and temperature range. The root is private behind getRoot.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of forecast_future_recycle_item, one day of the daily forecast. */
public final class ForecastFutureItemBinding {
    private final ConstraintLayout root;
    public final ImageView imageView2;
    public final ImageView imageViewForecastIcon;
    public final TextView textViewDate;
    public final TextView textViewFutureDay;
    public final TextView textViewMaxTemp;
    public final TextView textViewMinTemp;

    /**
     * Parameters of the same type are told apart only by position, so callers must keep this
     * order: the two ImageViews, then date, day, max and min.
     */
    public ForecastFutureItemBinding(ConstraintLayout root, ImageView imageView2, ImageView imageViewForecastIcon,
            TextView textViewDate, TextView textViewFutureDay, TextView textViewMaxTemp, TextView textViewMinTemp) {
        this.root = root;
        this.imageView2 = imageView2;
        this.imageViewForecastIcon = imageViewForecastIcon;
        this.textViewDate = textViewDate;
        this.textViewFutureDay = textViewFutureDay;
        this.textViewMaxTemp = textViewMaxTemp;
        this.textViewMinTemp = textViewMinTemp;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
