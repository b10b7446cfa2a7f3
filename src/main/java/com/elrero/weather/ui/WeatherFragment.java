/*
 * Shows the weather for one location in a fragment. onCreateView builds FragmentWeatherBinding by
 * hand and onViewCreated wires it up. refreshWeather picks the location: a stored
 * selectedLocationId goes through the view model's LoadLocationTask; otherwise the location
 * permissions are checked or requested and initWithAutoLocated takes over. Both paths end in
 * loadLocationWeather, which launches SubscribeModelCoroutine on the main dispatcher. On each
 * start, onStart reapplies the light or dark theme from cached sun data, refreshes a stale
 * forecast and loads the banner ad. The view model sits in the parent fragment's store, and every
 * view-touching method needs binding set first.
 */
package com.elrero.weather.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.Property;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import app.ads.AdDisplayCheck;
import app.ads.BannerLoadTask;
import bindings.RecentHourBinding;
import click.WrappedClickListener;
import databinding.ForecastAdditionBinding;
import databinding.FragmentWeatherBinding;
import databinding.WeatherCardBinding;
import entity.AstronomySunEntity;
import entity.CurrentWeather;
import entity.LocationEntity;
import entity.WarningInfo;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import app.permission.LocationPermissions;
import prefs.PreferenceStore;
import app.weather.store.CurrentWeatherRepository;
import app.location.ActionClickListener;
import app.location.ForecastAdapter;
import app.location.WarningDetailClick;
import app.location.SubscribeModelCoroutine;
import app.location.LocationDialogClick;
import app.location.RecentHourAdapter;
import app.location.WeatherObserver;
import svg.AssetSvgRequestBuilder;
import svg.ImageRequest;
import svg.SvgDrawable;
import svg.SvgLoadRunnable;
import svg.SvgResult;
import util.ColorValue;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DurationField;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.base.AbstractInstant;
import app.weather.viewmodel.UpdateAllWeatherTask;
import app.weather.viewmodel.LoadLocationTask;
import app.weather.viewmodel.WeatherViewModel;

import com.elrero.weather.MainActivity;
import com.elrero.weather.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class WeatherFragment extends Fragment {

    /**
     * Set in onCreateView. Each method that reads it throws UninitializedPropertyAccessException
     * while it is still null, so none of them may run before the view exists.
     */
    public FragmentWeatherBinding binding;

    /**
     * onStart reads its current value and passes it to applySunBasedTheme; while the field or its
     * value is null, no theme check runs.
     */
    public LiveData<AstronomySunEntity> sunLiveData;

    public LiveData<List<WarningInfo>> activeWarningLiveData;

    /** What SubscribeModelCoroutine observes for the selected location; the next run replaces it. */
    public final List<LiveData<?>> subscriptions = new ArrayList<>();

    /**
     * Created in onViewCreated and attached to recyclerViewFuture as a one-column grid.
     */
    public ForecastAdapter futureForecastAdapter;

    /**
     * Created in onViewCreated and attached to the recent-hour RecyclerView as a single horizontal
     * row.
     */
    public RecentHourAdapter recentHourAdapter;

    /**
     * Registered in onAttach, before the fragment is created, as registerForActivityResult
     * requires. refreshWeather launches it when any location permission is missing.
     */
    public ActivityResultLauncher<String[]> requestCurrentLocationResult;

    /**
     * The permission result goes to a WeatherObserver built with selector 0. The same class, with
     * 1, 2 and 3, also serves the fragment-result and pull-to-refresh listeners.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        final ActivityResultLauncher launcher =
                registerForActivityResult(new RequestMultiplePermissions(), new WeatherObserver(this, 0));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->\n                val fineLocation = Manifest.permission.ACCESS_FINE_LOCATION\n                val g = granted[fineLocation] ?: false\n                if (g) {\n                    initWithAutoLocated()\n                    Log.i(TAG, \"权限申请成功\")\n                } else {\n                    Log.i(TAG, \"权限申请失败\")\n                    // 弹出城市选择框，并且不允许直接返回，必须选择城市\n                    val dialog = LocationDialogFragment()\n                    dialog.isCancelable = false\n                    dialog.show(parentFragmentManager, \"locationDialog\")\n                }\n            }");
        requestCurrentLocationResult = launcher;
    }

    /**
     * Supplies the parent fragment to ViewModelStoreProvider, so the view model is looked up in
     * the parent's store. requireParentFragment throws IllegalStateException when this fragment
     * has no parent fragment, which makes that a precondition for reading viewModel.
     */
    private static final class ParentFragmentProducer extends Lambda implements Function0 {
        private final WeatherFragment fragment;

        ParentFragmentProducer(WeatherFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            Fragment parentFragment = fragment.requireParentFragment();
            Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
            return parentFragment;
        }
    }

    /**
     * Resolved on the first getValue, not at construction, so the parent must exist by then. Any
     * fragment under the same parent that resolves WeatherViewModel this way gets the same
     * instance. The null factory producer means the fragment's default factory is used.
     */
    public final Lazy viewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WeatherViewModel.class),
                    new ViewModelStoreProvider(new ParentFragmentProducer(this)), null);

    public final WeatherViewModel getViewModel() {
        return (WeatherViewModel) viewModel.getValue();
    }

    /**
     * Launches on the main dispatcher in the fragment's lifecycle scope, so the job is cancelled
     * when the fragment is destroyed. The callback is handed to SubscribeModelCoroutine, not run
     * here. It is static and takes the fragment so that listener objects holding a fragment
     * reference can call it.
     */
    public static final Job loadLocationWeather(WeatherFragment fragment, Function0 callback) {
        // Fails with NullPointerException on a null fragment before any scope is looked up.
        Objects.requireNonNull(fragment);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
        return BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new SubscribeModelCoroutine(fragment, callback, null));
    }

    /**
     * Toggles only the search icon, the main view and the three cards; the banner frame and
     * location row are untouched. onViewCreated calls it with false before any data is loaded.
     */
    public final void setViewsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not shift
        // when they are shown again.
        final int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        FragmentWeatherBinding binding = this.binding;
        if (binding != null) {
            binding.imageViewSearch.setVisibility(visibility);
            binding.viewMain.setVisibility(visibility);
            binding.cardViewAddition.setVisibility(visibility);
            binding.cardViewRecentHour.setVisibility(visibility);
            binding.cardViewFuture.setVisibility(visibility);
        } else {
            // throwUninitializedPropertyAccessException always throws; the throw null after it
            // only satisfies Java's flow analysis. The same pair recurs wherever a lateinit-style
            // field is read.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Returns at once when AdDisplayCheck reports ads disabled for the activity. Otherwise it
     * reads the banner code id from resources and posts a BannerLoadTask onto the banner frame's
     * message queue.
     */
    public final void loadBannerAd(boolean forceAdLoad) {
        final FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        if (!AdDisplayCheck.isAdDisplayEnabled(activity)) {
            return;
        }
        final String string = getString(R.string.ad_weather_main_top_banner_code_id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.ad_weather_main_top_banner_code_id)");
        FragmentWeatherBinding binding = this.binding;
        if (binding != null) {
            final FrameLayout frameLayout = binding.bannerAdFrameLayout;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.bannerAdFrameLayout");
            // With forceAdLoad false, as from onStart, a frame that already has a child is left as
            // it is. ForecastUpdateCallback passes true, which posts a new task even when the
            // frame is filled.
            if (forceAdLoad || frameLayout.getChildCount() == 0) {
                Log.d("WeatherFragment", "开始创建Banner广告任务");
                frameLayout.post(new BannerLoadTask(activity, string, frameLayout));
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Completion callback handed to UpdateAllWeatherTask. It stops the spinner that
     * ForceUpdateStartTask turned on and force-reloads the banner. Because it touches views,
     * whoever invokes it must do so on the main thread.
     */
    private static final class ForecastUpdateCallback extends Lambda implements Function0 {
        private final WeatherFragment fragment;

        ForecastUpdateCallback(WeatherFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            FragmentWeatherBinding binding = fragment.binding;
            if (binding != null) {
                binding.swipeRefreshLayout.setRefreshing(false);
                fragment.loadBannerAd(true);
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Turns the swipe-refresh spinner on. forceUpdateWeatherForecast launches it on the main
     * dispatcher because it touches a view.
     */
    @DebugMetadata(c = "com.elrero.weather.ui.WeatherFragment$forceUpdateWeatherForecast$1", f = "WeatherFragment.kt", l = {}, m = "invokeSuspend")
    private static final class ForceUpdateStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
        private final WeatherFragment fragment;

        ForceUpdateStartTask(WeatherFragment fragment, Continuation<?> completion) {
            super(2, (Continuation) completion);
            this.fragment = fragment;
        }

        // Builds a fresh task and runs its body at once. This works only because the body never
        // suspends, so there is no suspended state to hand back.
        @Override
        public Object invoke(Object scope, Object completion) {
            Continuation continuation = (Continuation) completion;
            ForceUpdateStartTask task = new ForceUpdateStartTask(fragment, continuation);
            Unit unit = Unit.INSTANCE;
            task.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            FragmentWeatherBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.swipeRefreshLayout.setRefreshing(true);
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ForceUpdateStartTask(fragment, completion);
        }
    }

    /**
     * Makes two independent launches. The spinner start runs on the main dispatcher in the
     * fragment's scope. UpdateAllWeatherTask runs on the IO dispatcher in the view model's scope,
     * so it is bound to the view model's lifetime, not this fragment's. StartUpdateWeatherInfoTask
     * calls this from an IO thread, which is fine because this method only launches.
     */
    public final void forceUpdateWeatherForecast() {
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ForceUpdateStartTask(this, null));
        WeatherViewModel viewModel = getViewModel();
        ForecastUpdateCallback callback = new ForecastUpdateCallback(this);
        // Checks the lazily resolved view model before its scope is read.
        Objects.requireNonNull(viewModel);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new UpdateAllWeatherTask(viewModel, callback, null));
    }

    /**
     * Chooses light or dark theme from the sunrise and sunset instants. Past sunset by more than
     * sun_expire_hours whole hours, the data counts as stale and nothing changes. Otherwise the
     * day window runs from sunrise minus the offset to sunset plus it, with the offset in minutes
     * from sun_theme_offset_time_in_minute. For example, sunrise 06:00, sunset 18:00 and offset 30
     * give 05:30 to 18:30, so 18:10 is day and needs light. A stored current_theme that differs is
     * overwritten and MainActivity is restarted.
     */
    public final void applySunBasedTheme(AstronomySunEntity astronomySunEntity) {
        DateTime sunrise = new DateTime(astronomySunEntity.sunrise);
        final DateTime sunset = new DateTime(astronomySunEntity.sunset);
        final Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        final AbstractInstant now = new DateTime();
        // Only times after sunset get the staleness check; any earlier time goes straight to the
        // window test.
        if (now.compareTo(sunset) > 0) {
            // hoursBetween counts whole hours and drops the rest, so 2 h 59 min after sunset gives
            // 2.
            int hoursBetween = Hours.hoursBetween(sunset, now).getHours();
            Hours pastHours;
            // The switch and both bound checks only map the count onto Joda's cached Hours
            // constants; getHours on the result returns the same number, so hoursSinceSunset
            // always equals hoursBetween.
            if (hoursBetween != Integer.MIN_VALUE) {
                if (hoursBetween != Integer.MAX_VALUE) {
                    switch (hoursBetween) {
                        case 0:
                            pastHours = Hours.ZERO;
                            break;
                        case 1:
                            pastHours = Hours.ONE;
                            break;
                        case 2:
                            pastHours = Hours.TWO;
                            break;
                        case 3:
                            pastHours = Hours.THREE;
                            break;
                        case 4:
                            pastHours = Hours.FOUR;
                            break;
                        case 5:
                            pastHours = Hours.FIVE;
                            break;
                        case 6:
                            pastHours = Hours.SIX;
                            break;
                        case 7:
                            pastHours = Hours.SEVEN;
                            break;
                        case 8:
                            pastHours = Hours.EIGHT;
                            break;
                        default:
                            pastHours = Hours.hours(hoursBetween);
                            break;
                    }
                } else {
                    pastHours = Hours.MAX_VALUE;
                }
            } else {
                pastHours = Hours.MIN_VALUE;
            }
            int hoursSinceSunset = pastHours.getHours();
            String lastDataValidTimeInHour = context.getString(R.string.sun_expire_hours);
            Intrinsics.checkNotNullExpressionValue(lastDataValidTimeInHour, "context.getString(R.string.sun_expire_hours)");
            // The test is strictly greater. With sun_expire_hours of 3, 3 h 59 min past sunset
            // counts 3 and still applies the theme, while 4 h returns. parseInt throws
            // NumberFormatException if the resource is not a plain integer.
            if (hoursSinceSunset > Integer.parseInt(lastDataValidTimeInHour)) {
                return;
            }
        }
        // A positive offset widens the day window at both ends; a negative one narrows it.
        final String offsetTime = context.getString(R.string.sun_theme_offset_time_in_minute);
        Intrinsics.checkNotNullExpressionValue(offsetTime, "context.getString(R.string.sun_theme_offset_time_in_minute)");
        final int offsetTimeInMinutes = Integer.parseInt(offsetTime);
        // Zero leaves sunrise exactly as parsed.
        if (offsetTimeInMinutes != 0) {
            DurationField minutesField = sunrise.getChronology().minutes();
            long sunriseMillis = sunrise.getMillis();
            Objects.requireNonNull(minutesField);
            long shiftedMillis;
            // Integer.MIN_VALUE cannot be negated as an int, so that one value is widened to long
            // and negated there.
            if (offsetTimeInMinutes == Integer.MIN_VALUE) {
                long offset = offsetTimeInMinutes;
                if (offset == Long.MIN_VALUE) {
                    throw new ArithmeticException("Long.MIN_VALUE cannot be negated");
                }
                shiftedMillis = minutesField.add(sunriseMillis, -offset);
            } else {
                // Moves sunrise earlier by the offset: 06:00 with 30 gives 05:30.
                shiftedMillis = minutesField.add(sunriseMillis, -offsetTimeInMinutes);
            }
            sunrise = sunrise.withMillis(shiftedMillis);
        }
        // Moves sunset later by the same offset: 18:00 with 30 gives 18:30.
        DateTime dayEnd = offsetTimeInMinutes != 0 ? sunset.withMillis(
                sunset.getChronology().minutes()
                        .add(sunset.getMillis(), offsetTimeInMinutes)) : sunset;
        DateTimeUtils.getInstantChronology(sunrise);
        long start = DateTimeUtils.getInstantMillis(sunrise);
        long end = DateTimeUtils.getInstantMillis(dayEnd);
        // A window that inverts throws. Sunrise 06:00, sunset 18:00 and offset −400 give a start
        // of 12:40 and an end of 11:20, so IllegalArgumentException ends the method. Sun data with
        // sunrise after sunset also throws unless the offset is large enough.
        if (end < start) {
            throw new IllegalArgumentException("The end instant must be greater than the start instant");
        }
        // A second clock read, not the one from above, so the two readings can differ by the time
        // spent in between.
        long readMs = new DateTime().getMillis();

        // 是否在白天的时间范围内
        final boolean isInDayTime = readMs >= start && readMs < end;

        // 当前主题模式与应显示的模式不一致时，切换主题并重新打开主界面
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        // isInDayTime selects exactly one of the two branches below, and that branch writes and
        // restarts only on a mismatch, so a matching theme costs nothing.
        final String currentTheme = preferenceStore.getString(context, "playful_theme", "current_theme");
        if (isInDayTime && !Intrinsics.areEqual(currentTheme, "light")) {
            preferenceStore.putString(context, "playful_theme", "current_theme", "light", false);
            // navigateToMainActivity finishes the activity, so the new theme shows only in the
            // fresh MainActivity.
            navigateToMainActivity();
        }
        if (!isInDayTime && !Intrinsics.areEqual(currentTheme, "dark")) {
            preferenceStore.putString(context, "playful_theme", "current_theme", "dark", false);
            navigateToMainActivity();
        }
    }

    /**
     * Starts a new MainActivity, replaces the default animation with the alpha pair, then finishes
     * the current activity. overridePendingTransition has to follow startActivity directly to
     * affect this switch.
     */
    public final void navigateToMainActivity() {
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.activity_alpha_enter, R.anim.activity_alpha_exit);
        activity.finish();
    }

    /**
     * Listens on the parent fragment manager for changeLocation and removeLocation results,
     * handled by WeatherObserver with selectors 1 and 2. Passing this as lifecycle owner means
     * results are delivered only while the fragment is at least STARTED, and the listeners are
     * dropped when it is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParentFragmentManager().setFragmentResultListener("changeLocation", this, new WeatherObserver(this, 1));
        getParentFragmentManager().setFragmentResultListener("removeLocation", this, new WeatherObserver(this, 2));
    }

    /**
     * Inflates fragment_weather with no parent and builds FragmentWeatherBinding by looking up
     * each view by id. Any required view missing from the layout throws NullPointerException
     * naming its resource, so renaming or removing an id breaks at inflation rather than later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_weather, null, false);
        FrameLayout bannerAdFrameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.bannerAdFrameLayout);
        if (bannerAdFrameLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.bannerAdFrameLayout)));
        }
        CardView cardViewAddition = (CardView) ViewBindings.findChildViewById(view, R.id.cardViewAddition);
        if (cardViewAddition == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.cardViewAddition)));
        }
        CardView cardViewFuture = (CardView) ViewBindings.findChildViewById(view, R.id.cardViewFuture);
        if (cardViewFuture == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.cardViewFuture)));
        }
        CardView cardViewRecentHour = (CardView) ViewBindings.findChildViewById(view, R.id.cardViewRecentHour);
        if (cardViewRecentHour == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.cardViewRecentHour)));
        }

        // 主预报区域
        View forcastMain = ViewBindings.findChildViewById(view, R.id.forcast_main);
        if (forcastMain == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.forcast_main)));
        }
        // Children of the forcast_main card are looked up from that card, not from the root, so
        // the id is matched inside this card only.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(forcastMain, R.id.constraintLayout);
        if (constraintLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forcastMain.getResources().getResourceName(R.id.constraintLayout)));
        }
        ImageView imageViewWarning = (ImageView) ViewBindings.findChildViewById(forcastMain, R.id.imageViewWarning);
        if (imageViewWarning == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forcastMain.getResources().getResourceName(R.id.imageViewWarning)));
        }
        TextView textViewAqi = (TextView) ViewBindings.findChildViewById(forcastMain, R.id.textViewAqi);
        if (textViewAqi == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forcastMain.getResources().getResourceName(R.id.textViewAqi)));
        }
        TextView textViewMinMaxTemp = (TextView) ViewBindings.findChildViewById(forcastMain, R.id.textViewMinMaxTemp);
        if (textViewMinMaxTemp == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forcastMain.getResources().getResourceName(R.id.textViewMinMaxTemp)));
        }
        TextView textViewTemp = (TextView) ViewBindings.findChildViewById(forcastMain, R.id.textViewTemp);
        if (textViewTemp == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forcastMain.getResources().getResourceName(R.id.textViewTemp)));
        }
        TextView textViewTempLabel = (TextView) ViewBindings.findChildViewById(forcastMain, R.id.textViewTempLabel);
        if (textViewTempLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forcastMain.getResources().getResourceName(R.id.textViewTempLabel)));
        }
        TextView textViewUpdateTime = (TextView) ViewBindings.findChildViewById(forcastMain, R.id.textViewUpdateTime);
        if (textViewUpdateTime == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forcastMain.getResources().getResourceName(R.id.textViewUpdateTime)));
        }
        TextView textViewWeatherIndex = (TextView) ViewBindings.findChildViewById(forcastMain, R.id.textViewWeatherIndex);
        if (textViewWeatherIndex == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forcastMain.getResources().getResourceName(R.id.textViewWeatherIndex)));
        }
        TextView textViewWeatherWord = (TextView) ViewBindings.findChildViewById(forcastMain, R.id.textViewWeatherWord);
        if (textViewWeatherWord == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forcastMain.getResources().getResourceName(R.id.textViewWeatherWord)));
        }
        // The included card's own top view becomes the sub-binding's root, so forcast_main must be
        // a ConstraintLayout or the cast throws ClassCastException.
        WeatherCardBinding forecastMainBinding = new WeatherCardBinding((ConstraintLayout) forcastMain,
                constraintLayout, imageViewWarning, textViewAqi, textViewMinMaxTemp, textViewTemp,
                textViewTempLabel, textViewUpdateTime, textViewWeatherIndex, textViewWeatherWord);

        // 附加信息区域
        View forecastAddition = ViewBindings.findChildViewById(view, R.id.forecast_addition);
        if (forecastAddition == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.forecast_addition)));
        }
        // Looked up inside forecast_addition, for the same reason as the main card's children.
        TextView textViewHumidity = (TextView) ViewBindings.findChildViewById(forecastAddition, R.id.textViewHumidity);
        if (textViewHumidity == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forecastAddition.getResources().getResourceName(R.id.textViewHumidity)));
        }
        TextView textViewHumidityDesc = (TextView) ViewBindings.findChildViewById(forecastAddition, R.id.textViewHumidityDesc);
        if (textViewHumidityDesc == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forecastAddition.getResources().getResourceName(R.id.textViewHumidityDesc)));
        }
        TextView textViewVis = (TextView) ViewBindings.findChildViewById(forecastAddition, R.id.textViewVis);
        if (textViewVis == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forecastAddition.getResources().getResourceName(R.id.textViewVis)));
        }
        TextView textViewVisName = (TextView) ViewBindings.findChildViewById(forecastAddition, R.id.textViewVisName);
        if (textViewVisName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forecastAddition.getResources().getResourceName(R.id.textViewVisName)));
        }
        TextView textViewWindDirection = (TextView) ViewBindings.findChildViewById(forecastAddition, R.id.textViewWindDirection);
        if (textViewWindDirection == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forecastAddition.getResources().getResourceName(R.id.textViewWindDirection)));
        }
        TextView textViewWindStrength = (TextView) ViewBindings.findChildViewById(forecastAddition, R.id.textViewWindStrength);
        if (textViewWindStrength == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forecastAddition.getResources().getResourceName(R.id.textViewWindStrength)));
        }
        // forecast_addition must also be a ConstraintLayout at its top, or this cast throws.
        ForecastAdditionBinding forecastAdditionBinding = new ForecastAdditionBinding((ConstraintLayout) forecastAddition,
                textViewHumidity, textViewHumidityDesc, textViewVis, textViewVisName, textViewWindDirection,
                textViewWindStrength);

        // 近几小时预报区域
        View forecastRecentHour = ViewBindings.findChildViewById(view, R.id.forecast_recent_hour);
        if (forecastRecentHour == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.forecast_recent_hour)));
        }
        // Looked up inside forecast_recent_hour; that layout must contain both guideline2 and the
        // RecyclerView.
        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(forecastRecentHour, R.id.guideline2);
        if (guideline2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forecastRecentHour.getResources().getResourceName(R.id.guideline2)));
        }
        RecyclerView recyclerViewRecentHour = (RecyclerView) ViewBindings.findChildViewById(forecastRecentHour, R.id.recyclerViewRecentHour);
        if (recyclerViewRecentHour == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forecastRecentHour.getResources().getResourceName(R.id.recyclerViewRecentHour)));
        }
        TextView textViewRecentHourLable = (TextView) ViewBindings.findChildViewById(forecastRecentHour, R.id.textViewRecentHourLable);
        if (textViewRecentHourLable == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(forecastRecentHour.getResources().getResourceName(R.id.textViewRecentHourLable)));
        }
        // forecast_recent_hour must likewise be a ConstraintLayout at its top.
        RecentHourBinding recentHourBinding = new RecentHourBinding((ConstraintLayout) forecastRecentHour,
                guideline2, recyclerViewRecentHour, textViewRecentHourLable);

        ImageView imageViewLocationPin = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewLocationPin);
        if (imageViewLocationPin == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.imageViewLocationPin)));
        }
        ImageView imageViewSearch = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewSearch);
        if (imageViewSearch == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.imageViewSearch)));
        }
        LinearLayout linearLayoutLocationName = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayoutLocationName);
        if (linearLayoutLocationName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.linearLayoutLocationName)));
        }
        RecyclerView recyclerViewFuture = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerViewFuture);
        if (recyclerViewFuture == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.recyclerViewFuture)));
        }
        // The inflated layout's root must be a SwipeRefreshLayout, or this cast throws
        // ClassCastException.
        SwipeRefreshLayout root = (SwipeRefreshLayout) view;
        TextView textViewLocation = (TextView) ViewBindings.findChildViewById(view, R.id.textViewLocation);
        if (textViewLocation == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.textViewLocation)));
        }
        ConstraintLayout viewMain = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.viewMain);
        if (viewMain == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.viewMain)));
        }
        // root is passed twice, as the binding root and as swipeRefreshLayout, which the class
        // uses to start and stop the spinner.
        binding = new FragmentWeatherBinding(root, bannerAdFrameLayout, cardViewAddition, cardViewFuture,
                cardViewRecentHour, forecastMainBinding, forecastAdditionBinding, recentHourBinding,
                imageViewLocationPin, imageViewSearch, linearLayoutLocationName, recyclerViewFuture,
                root, textViewLocation, viewMain);
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Completion callback that refreshWeather gives to LoadLocationTask. Unlike
     * LocationSelectedListener, it stores nothing and only checks the entity for null. It then
     * starts loadLocationWeather with a new SavedLocationWeatherCallback.
     */
    private static final class SavedLocationCallback extends Lambda implements Function1 {
        private final WeatherFragment fragment;

        SavedLocationCallback(WeatherFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object location) {
            Intrinsics.checkNotNullParameter((LocationEntity) location, "it");
            WeatherFragment.loadLocationWeather(fragment, new SavedLocationWeatherCallback(fragment));
            return Unit.INSTANCE;
        }
    }

    /**
     * Hides the main views, creates both adapters, tints and loads the search icon and wires every
     * listener. It calls refreshWeather last, so a location load starts only once all views and
     * adapters exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setViewsVisible(false);
        futureForecastAdapter = new ForecastAdapter();
        recentHourAdapter = new RecentHourAdapter();
        FragmentWeatherBinding binding = this.binding;
        if (binding != null) {
            final Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

            // 加载入口按钮图标
            TypedValue typedValue = new TypedValue();
            // The theme's textColor may be a resource reference or a literal color. A nonzero
            // resourceId is resolved through ContextCompat; otherwise data holds the color itself.
            context.getTheme()
                    .resolveAttribute(android.R.attr.textColor, typedValue, true);

            final int defaultColor = typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;

            final String searchFileName = context.getString(R.string.search_svg_assets);
            Intrinsics.checkNotNullExpressionValue(searchFileName, "context.getString(R.string.search_svg_assets)");
            final AssetManager am = context.getAssets();
            Intrinsics.checkNotNullExpressionValue(am, "am");

            ImageView imageView = binding.imageViewSearch;
            Intrinsics.checkNotNullExpressionValue(imageView, "imageViewSearch");
            Integer color = defaultColor;
            String requestTag = ImageRequest.TAG;
            // Loads the SVG named by search_svg_assets from the app's assets, tinted with that
            // text color.
            ImageRequest request = new AssetSvgRequestBuilder(am, searchFileName);
            if (color != null) {
                request.color = new ColorValue(color);
            }
            SvgDrawable.prepare(imageView);
            // The SVG is loaded on the calling thread. The drawable is set directly on the main
            // thread, or posted to the view from any other, since views may change only on the
            // main thread.
            SvgResult result = request.load();
            SvgDrawable svgDrawable = new SvgDrawable(result.picture);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                imageView.setImageDrawable(svgDrawable);
            } else {
                imageView.post(new SvgLoadRunnable(request, imageView, svgDrawable));
            }

            // Taps on the location name row go through WrappedClickListener to
            // LocationDialogClick.
            binding.linearLayoutLocationName.setOnClickListener(new WrappedClickListener(
                    new LocationDialogClick(this)));


            binding.imageViewLocationPin.setVisibility(View.GONE);

            RecyclerView futureRecyclerView = binding.recyclerViewFuture;
            final ForecastAdapter futureForecastAdapter1 = this.futureForecastAdapter;
            if (futureForecastAdapter1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("futureForecastAdapter");
                throw null;
            }
            futureRecyclerView.setAdapter(futureForecastAdapter1);
            // A one-column GridLayoutManager lays the future forecast out as a vertical list.
            futureRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            // Nested scrolling is off, so this list does not dispatch nested-scroll events to its
            // parents.
            futureRecyclerView.setNestedScrollingEnabled(false);

            RecyclerView recentHour = binding.forecastRecentHour.recyclerView;
            final RecentHourAdapter recentHourAdapter1 = this.recentHourAdapter;
            if (recentHourAdapter1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recentHourAdapter");
                throw null;
            }
            recentHour.setAdapter(recentHourAdapter1);
            // Span count 1 in horizontal orientation gives a single row that scrolls sideways.
            recentHour.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));

            SwipeRefreshLayout heightRefreshLayout = binding.swipeRefreshLayout;

            // Moves the spinner's resting point 200 pixels below its current end offset. false
            // keeps the spinner from scaling as it appears.
            final int targetHeight = (heightRefreshLayout.getProgressViewEndOffset()) + 200;
            heightRefreshLayout.setProgressViewEndTarget(false, targetHeight);

            // Pull-to-refresh goes to WeatherObserver with selector 3.
            heightRefreshLayout.setOnRefreshListener(new WeatherObserver(this, 3));

            // Taps on the main card go to WarningDetailClick, which receives the binding as well.
            binding.forcastMain.root.setOnClickListener(new WrappedClickListener(
                    new WarningDetailClick(this, binding)));

            // Taps on the additional-info card go to ActionClickListener, built with the context
            // and this fragment.
            binding.forecastAddition.getRoot().setOnClickListener(new ActionClickListener(context,
                    this));

            refreshWeather();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Loads the saved location when one is stored; otherwise the auto-located one once the
     * location permissions are held, asking for them first. Runs when the view is made, on pull
     * to refresh, after a location is picked and after the shown one is removed.
     */
    public final void refreshWeather() {
        final Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");

        final String strLocationId = PreferenceStore.INSTANCE.getString(requireContext, "playful_weather", "selectedLocationId");
        // An empty string means no saved location. A stored id must parse as an int, or parseInt
        // throws NumberFormatException.
        if ((strLocationId.length() > 0)) {
            // 已保存选中的位置时，直接加载该位置
            final WeatherViewModel viewModel = getViewModel();
            final int locationId = Integer.parseInt(strLocationId);

            final SavedLocationCallback callback = new SavedLocationCallback(this);
            Objects.requireNonNull(viewModel);
            // Loads on the IO dispatcher in the view model's scope, passing SavedLocationCallback
            // in as completion.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new LoadLocationTask(viewModel, locationId, callback, null));
            return;
        } else {
            final Context requireContext2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            // The same array is checked here and handed to the launcher below, so the request asks
            // for exactly the checked permissions, including any already granted.
            final String[] array = LocationPermissions.PERMISSIONS;
            final List list = ArraysKt.asList(array);
            boolean hasAllPermissions = true;

            // One permission not granted ends the loop. An empty array
            // counts as all granted.
            if (!list.isEmpty()) {
                for (final Object next : list) {
                    final int checkSelfPermission =
                            ContextCompat.checkSelfPermission(requireContext2, (String) next);
                    if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                        hasAllPermissions = false;
                        break;
                    }
                }
            }

            // With every permission held, no system dialog appears and auto location starts
            // straight away.
            if (hasAllPermissions) {
                initWithAutoLocated();
                return;
            }

            final ActivityResultLauncher<String[]> launcher =
                    requestCurrentLocationResult;
            if (launcher != null) {
                // The result comes back to the WeatherObserver registered in onAttach; null
                // options means default launch options.
                launcher.launch(array, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("requestCurrentLocationResult");
                throw null;
            }
        }
    }

    /**
     * Reads the view model's getSelectedWeatherLocation, stores it back as selectedWeatherLocation
     * and marks the view model initialized. Then it calls LocationSelectedListener with it, which
     * saves the id and starts loading. initialized is set before the listener runs, and
     * StartUpdateWeatherInfoTask does nothing until it is set. A null entity throws before the
     * view model is changed. The body never suspends, so invoke runs it at once.
     */
    @DebugMetadata(c = "com.elrero.weather.ui.WeatherFragment$initWithAutoLocated$1", f = "WeatherFragment.kt", l = {}, m = "invokeSuspend")
    private static final class InitWithAutoLocatedTask extends SuspendLambda implements Function2<Object, Object, Object> {
        private final WeatherFragment fragment;

        InitWithAutoLocatedTask(WeatherFragment fragment, Continuation<?> completion) {
            super(2, (Continuation) completion);
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            Continuation continuation = (Continuation) completion;
            InitWithAutoLocatedTask task = new InitWithAutoLocatedTask(fragment, continuation);
            Unit unit = Unit.INSTANCE;
            task.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            WeatherFragment weatherFragment = fragment;
            LocationEntity entity = weatherFragment.getViewModel().getSelectedWeatherLocation();
            WeatherViewModel viewModel = fragment.getViewModel();
            Function1 initComplete = new LocationSelectedListener(fragment);
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(entity, "entity");
            Intrinsics.checkNotNullParameter(initComplete, "initComplete");
            viewModel.selectedWeatherLocation = entity;
            viewModel.initialized = true;
            initComplete.invoke(entity);
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new InitWithAutoLocatedTask(fragment, completion);
        }
    }

    /**
     * Runs on the IO dispatcher, keeping getSelectedWeatherLocation off the main thread, and is
     * tied to this fragment's lifecycle scope.
     */
    public final Job initWithAutoLocated() {
        return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new InitWithAutoLocatedTask(this, null));
    }

    /**
     * Animatable height property for a view. get reads the laid-out height. set writes the layout
     * params height and then requests layout, because changing the params alone does not trigger a
     * new layout pass. The view must already have layout params.
     */
    public static final class HeightProperty extends Property {
        public HeightProperty() {
            super(int.class, "height");
        }

        @Override
        public Object get(Object obj) {
            View view = (View) obj;
            Intrinsics.checkNotNullParameter(view, "v");
            return view.getHeight();
        }

        @Override
        public void set(Object obj, Object obj2) {
            View view = (View) obj;
            int height = ((Number) obj2).intValue();
            Intrinsics.checkNotNullParameter(view, "v");
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    /**
     * Each start reapplies the sun theme when sun data is cached, then checks whether the forecast
     * needs refreshing, then loads the banner only if its frame is empty. applySunBasedTheme may
     * finish the activity, yet both later calls still run.
     */
    @Override
    public void onStart() {
        super.onStart();
        final LiveData<AstronomySunEntity> sunLiveData = this.sunLiveData;
        if (sunLiveData != null) {
            AstronomySunEntity sun = sunLiveData.getValue();
            if (sun != null) {
                applySunBasedTheme(sun);
            }
        }

        startUpdateWeatherInfo();
        loadBannerAd(false);
    }

    /**
     * Forces an update unless the stored forecast is recent. Nothing happens until the view model
     * is initialized. Then the newest stored CurrentWeather for the selected location, keyed by
     * the auto-location flag and id, is looked up. While it is younger than
     * last_forecast_time_expired_in_minute minutes the update is skipped, and with no stored
     * record the update always runs.
     */
    @DebugMetadata(c = "com.elrero.weather.ui.WeatherFragment$startUpdateWeatherInfo$1", f = "WeatherFragment.kt", l = {}, m = "invokeSuspend")
    private static final class StartUpdateWeatherInfoTask extends SuspendLambda implements Function2<Object, Object, Object> {
        private final WeatherFragment fragment;

        StartUpdateWeatherInfoTask(WeatherFragment fragment, Continuation<?> completion) {
            super(2, (Continuation) completion);
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            Continuation continuation = (Continuation) completion;
            return new StartUpdateWeatherInfoTask(fragment, continuation).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            WeatherFragment weatherFragment = fragment;
            if (!weatherFragment.getViewModel().initialized) {
                return Unit.INSTANCE;
            }
            WeatherViewModel viewModel = fragment.getViewModel();
            CurrentWeatherRepository repository = viewModel.nowRepository;
            LocationEntity location = viewModel.selectedWeatherLocation;
            if (location == null) {
                // Being initialized with no selected location throws
                // UninitializedPropertyAccessException here.
                Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
                throw null;
            }
            boolean autoLocated = location.autoLocation;
            int locationId = location.id;
            // This DAO read runs on the IO dispatcher the task is launched on.
            CurrentWeather forecast = repository.dao.findLatest(autoLocated, locationId);
            if (forecast != null) {
                // 上次预报未过期时不刷新
                String expiredInMinute = fragment.getString(R.string.last_forecast_time_expired_in_minute);
                Intrinsics.checkNotNullExpressionValue(expiredInMinute, "getString(R.string.last_forecast_time_expired_in_minute)");
                int expiredMinutes = Integer.parseInt(expiredInMinute);
                DateTime updateTime = new DateTime(forecast.updateTime);
                DateTime now = new DateTime();
                // minutesBetween counts whole minutes. The nested ternary only swaps in Joda's
                // cached Minutes constants, so the compared value equals minutesBetween. With
                // expiry 30, 29 min 50 s ago gives 29, below 30, so nothing refreshes; 30 minutes
                // ago gives 30, which forces an update. An update time in the future gives a
                // negative count and also skips.
                int minutesBetween = Minutes.minutesBetween(updateTime, now).getMinutes();
                if ((minutesBetween != Integer.MIN_VALUE
                        ? minutesBetween != Integer.MAX_VALUE
                        ? minutesBetween != 0 ? minutesBetween != 1 ? minutesBetween != 2 ? minutesBetween != 3 ? Minutes.minutes(minutesBetween) : Minutes.THREE : Minutes.TWO : Minutes.ONE : Minutes.ZERO
                        : Minutes.MAX_VALUE : Minutes.MIN_VALUE).getMinutes() < expiredMinutes) {
                    return Unit.INSTANCE;
                }
            }
            // Called from an IO thread; forceUpdateWeatherForecast only launches coroutines, each
            // on its own dispatcher.
            fragment.forceUpdateWeatherForecast();
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new StartUpdateWeatherInfoTask(fragment, completion);
        }
    }

    /**
     * Launched on IO in the lifecycle scope, so the DAO read stays off the main thread and stops
     * with the fragment.
     */
    public final Job startUpdateWeatherInfo() {
        return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new StartUpdateWeatherInfoTask(this, null));
    }

    static {
        // Static initialization fills keyNames with the two strings active and update, then builds
        // AQI_LEVEL_ICONS from six level-to-drawable pairs.
        keyNames = CollectionsKt.listOf(new String[]{"active", "update"});
        Pair[] aqiLevelIcons = new Pair[6];
        int index = 0;
        aqiLevelIcons[0] = new Pair<>(1, R.drawable.aqi_level_1);
        aqiLevelIcons[1] = new Pair<>(2, R.drawable.aqi_level_2);
        aqiLevelIcons[2] = new Pair<>(3, R.drawable.aqi_level_3);
        aqiLevelIcons[3] = new Pair<>(4, R.drawable.aqi_level_4);
        aqiLevelIcons[4] = new Pair<>(5, R.drawable.aqi_level_5);
        aqiLevelIcons[5] = new Pair<>(6, R.drawable.aqi_level_6);
        // mapCapacity(6) sizes the map so six entries fit without a rehash. LinkedHashMap keeps
        // insertion order, so iteration runs from level 1 to 6.
        final Map map = new LinkedHashMap<>(MapsKt.mapCapacity(6));
        while (index < 6) {
            Pair pair = aqiLevelIcons[index];
            index++;
            map.put(pair.getFirst(), pair.getSecond());
        }
        AQI_LEVEL_ICONS = map;
    }

    /**
     * Both static finals are assigned in the static block above, which runs once at class
     * initialization.
     */
    public static final List<String> keyNames;
    /**
     * Maps AQI levels 1 to 6 to their drawables; any other level has no entry, so get returns null
     * for it.
     */
    public static final Map<Integer, Integer> AQI_LEVEL_ICONS;
}
