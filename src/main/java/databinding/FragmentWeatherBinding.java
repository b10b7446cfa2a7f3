/*
 * Gathers the weather screen's views in one object: three nested card bindings, the search and
 * location controls, the daily list, the banner ad frame and the swipe-to-refresh container. Each
 * field is assigned once in the constructor and never changes afterwards.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bindings.RecentHourBinding;

/** View binding of fragment_weather, the main weather screen. */
public final class FragmentWeatherBinding {
    /**
     * root and swipeRefreshLayout share a type and are separate parameters; the constructor stores
     * each as passed, even if both refer to one view.
     */
    public final SwipeRefreshLayout root;
    public final FrameLayout bannerAdFrameLayout;
    public final CardView cardViewAddition;
    public final CardView cardViewFuture;
    public final CardView cardViewRecentHour;
    /**
     * forcastMain, forecastAddition and forecastRecentHour reach the views inside the cards; the
     * cardView fields are the card containers themselves.
     */
    public final WeatherCardBinding forcastMain;
    public final ForecastAdditionBinding forecastAddition;
    public final RecentHourBinding forecastRecentHour;
    public final ImageView imageViewLocationPin;
    public final ImageView imageViewSearch;
    public final LinearLayout linearLayoutLocationName;
    public final RecyclerView recyclerViewFuture;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView textViewLocation;
    public final ConstraintLayout viewMain;

    /**
     * Fifteen positional arguments in field order; several share a type, so an out-of-order call
     * still compiles.
     */
    public FragmentWeatherBinding(SwipeRefreshLayout root, FrameLayout bannerAdFrameLayout, CardView cardViewAddition,
            CardView cardViewFuture, CardView cardViewRecentHour, WeatherCardBinding forcastMain,
            ForecastAdditionBinding forecastAddition, RecentHourBinding forecastRecentHour,
            ImageView imageViewLocationPin, ImageView imageViewSearch, LinearLayout linearLayoutLocationName,
            RecyclerView recyclerViewFuture, SwipeRefreshLayout swipeRefreshLayout, TextView textViewLocation,
            ConstraintLayout viewMain) {
        this.root = root;
        this.bannerAdFrameLayout = bannerAdFrameLayout;
        this.cardViewAddition = cardViewAddition;
        this.cardViewFuture = cardViewFuture;
        this.cardViewRecentHour = cardViewRecentHour;
        this.forcastMain = forcastMain;
        this.forecastAddition = forecastAddition;
        this.forecastRecentHour = forecastRecentHour;
        this.imageViewLocationPin = imageViewLocationPin;
        this.imageViewSearch = imageViewSearch;
        this.linearLayoutLocationName = linearLayoutLocationName;
        this.recyclerViewFuture = recyclerViewFuture;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.textViewLocation = textViewLocation;
        this.viewMain = viewMain;
    }
}
