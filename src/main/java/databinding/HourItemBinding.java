/*
 * Holds the views of one hourly row: icon, hour label, wind texts and the RecentHourTempView that
 * draws this hour's slice of the temperature curve. Fields are public and final, set once by the
 * constructor.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrero.weather.ui.RecentHourTempView;

/** View binding of forecast_recent_hour_recycle_item, one hour of the hourly strip. */
public final class HourItemBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewHourIcon;
    public final TextView textViewHour;
    public final TextView textViewWinDirection;
    public final TextView textViewWindLevel;
    public final RecentHourTempView viewHourTemp;

    /**
     * The three TextViews are matched by position only: hour, then wind direction, then wind
     * level.
     */
    public HourItemBinding(ConstraintLayout rootView, ImageView imageViewHourIcon, TextView textViewHour,
            TextView textViewWinDirection, TextView textViewWindLevel, RecentHourTempView viewHourTemp) {
        this.rootView = rootView;
        this.imageViewHourIcon = imageViewHourIcon;
        this.textViewHour = textViewHour;
        this.textViewWinDirection = textViewWinDirection;
        this.textViewWindLevel = textViewWindLevel;
        this.viewHourTemp = viewHourTemp;
    }
}
