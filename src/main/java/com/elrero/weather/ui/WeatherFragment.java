package com.elrero.weather.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.s0_2;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdDisplayCheck;
import bindings.RecentHourBinding;
import checks.Checks;
import click.WrappedClickListener;
import collections.ArraysKt;
import colors.ColorValue;
import compat.PermissionCompat;
import continuation.Continuation;
import contract.RequestMultiplePermissions;
import coroutines.CoroutineDispatcher;
import coroutines.CoroutineScope;
import coroutines.Dispatchers;
import coroutines.Job;
import databinding.ForecastAdditionBinding;
import databinding.ForecastMainBinding;
import databinding.WeatherFragmentBinding;
import dispatch.MainDispatcher;
import entity.AstronomySunEntity;
import entity.ForecastEntity;
import entity.LocationEntity;
import entity.WarningInfo;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import internal.Lambda;
import internal.Reflection;
import ktx.Extensions;
import ktx.ResultKt;
import ktx.ViewBindings;
import ktx.ViewModelKt;
import lang.Lazy;
import lang.Pair;
import lang.Unit;
import permissions.LocationPermissions;
import prefs.PreferenceStore;
import repository.WeatherRepository;
import app.location.ActionClickListener;
import app.location.ForecastAdapter;
import screen.ForecastMainClickAction;
import screen.LoadWeatherTask;
import screen.LocationNameClickAction;
import screen.RecentHourAdapter;
import app.location.WeatherObserver;
import suspending.DebugMetadata;
import suspending.SuspendLambda;
import svg.AssetSvgRequestBuilder;
import svg.ImageRequest;
import svg.SvgDrawable;
import svg.SvgLoadRunnable;
import svg.SvgResult;
import time.CalendarDate;
import time.DateTimeUtils;
import time.DurationField;
import time.DurationFieldType;
import time.Hours;
import time.Minutes;
import timebase.AbstractInstant;
import timebase.SingleFieldPeriod;
import viewmodel.ForceUpdateTask;
import viewmodel.LoadLocationTask;
import app.weather.viewmodel.WeatherViewModel;

import com.elrero.weather.MainActivity;
import com.elrero.weather.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Main weather screen. The binding exists only from onCreateView on, and every method that reads
 * it throws if it is still null. The view model is taken from the parent fragment's store.
 */
public final class WeatherFragment extends Fragment {

    /**
     * Stays null until onCreateView assigns it; readers throw through throwUninitialized rather
     * than return early.
     */
    public WeatherFragmentBinding binding;

    /**
     * Read only in onStart. If it is null or holds no value yet, the sun-based theme step is
     * skipped for that start.
     */
    public LiveData<AstronomySunEntity> currentWeather;

    public LiveData<List<WarningInfo>> futureForecasts;

    public ForecastAdapter futureForecastAdapter;

    public RecentHourAdapter recentHourAdapter;

    /**
     * Registered in onAttach and launched from onViewCreated when no saved location exists and a
     * location permission is missing.
     */
    public ActivityResultLauncher<String[]> requestCurrentLocationResult;

    /**
     * The launcher is registered here so it exists before the fragment reaches STARTED;
     * registering after that throws IllegalStateException.
     */
    @Override
    public void onAttach(Context context) {
        Checks.checkNotNullParameter(context, "context");
        super.onAttach(context);
        final ActivityResultLauncher launcher =
                registerForActivityResult(new RequestMultiplePermissions(), new WeatherObserver(this, 0));
        Checks.checkNotNullValue(launcher, "registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->\n                val fineLocation = Manifest.permission.ACCESS_FINE_LOCATION\n                val g = granted[fineLocation] ?: false\n                if (g) {\n                    initWithAutoLocated()\n                    Log.i(TAG, \"权限申请成功\")\n                } else {\n                    Log.i(TAG, \"权限申请失败\")\n                    // 弹出城市选择框，并且不允许直接返回，必须选择城市\n                    val dialog = LocationDialogFragment()\n                    dialog.isCancelable = false\n                    dialog.show(parentFragmentManager, \"locationDialog\")\n                }\n            }");
        requestCurrentLocationResult = launcher;
    }

    /**
     * Supplies the parent fragment as the owner of the view model store. requireParentFragment
     * throws IllegalStateException when this fragment is not hosted inside another fragment.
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
            Checks.checkNotNullValue(parentFragment, "requireParentFragment()");
            return parentFragment;
        }
    }

    /**
     * Lazy, so the parent is looked up on first use, not at construction. The store belongs to the
     * parent fragment, not to this one.
     */
    public final Lazy viewModel =
            s0_2.a(this, Reflection.kotlinClassOf(WeatherViewModel.class),
                    new ViewModelStoreProvider(new ParentFragmentProducer(this)), null);

    /**
     * The first call resolves the lazy value and needs a parent fragment to exist.
     */
    public final WeatherViewModel getViewModel() {
        return (WeatherViewModel) viewModel.getValue();
    }

    /**
     * Runs on the main dispatcher in this fragment's lifecycle scope, so the task may touch views.
     * The job is cancelled when the lifecycle is destroyed.
     */
    public static final Job loadLocationWeather(WeatherFragment fragment, Function0 callback) {
        Objects.requireNonNull(fragment);
        LifecycleCoroutineScope scope = Extensions.lifecycleScope(fragment);
        CoroutineDispatcher defaultDispatcher = Dispatchers.DEFAULT;
        return ViewModelKt.launch(scope, MainDispatcher.dispatcher, 0,
                new LoadWeatherTask(fragment, callback, null), 2, null);
    }

    /**
     * INVISIBLE keeps each view's space in the layout, so showing them later does not shift the
     * screen. The banner frame and the location row are not changed here.
     */
    public final void setViewsVisible(boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        WeatherFragmentBinding binding = this.binding;
        if (binding != null) {
            binding.imageViewSearch.setVisibility(visibility);
            binding.viewMain.setVisibility(visibility);
            binding.cardViewAddition.setVisibility(visibility);
            binding.cardViewRecentHour.setVisibility(visibility);
            binding.cardViewFuture.setVisibility(visibility);
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
    }

    /**
     * Does nothing when ads are turned off for the activity. Without forceAdLoad, a load starts
     * only when the frame is empty, so repeated onStart calls don't stack banners.
     */
    public final void loadBannerAd(boolean forceAdLoad) {
        final FragmentActivity activity = requireActivity();
        Checks.checkNotNullValue(activity, "requireActivity()");
        AdDisplayCheck adDisplayCheck = AdDisplayCheck.INSTANCE;
        if (!AdDisplayCheck.isAdDisplayEnabled(activity)) {
            return;
        }
        final String string = getString(R.string.ad_weather_main_top_banner_code_id);
        Checks.checkNotNullValue(string, "getString(R.string.ad_weather_main_top_banner_code_id)");
        WeatherFragmentBinding binding = this.binding;
        if (binding != null) {
            final FrameLayout frameLayout = binding.bannerAdFrameLayout;
            Checks.checkNotNullValue(frameLayout, "binding.bannerAdFrameLayout");
            // forceAdLoad is true after a refresh, so a new banner task is started even if one is
            // already shown.
            if (forceAdLoad || frameLayout.getChildCount() == 0) {
                Log.d("WeatherFragment", "开始创建Banner广告任务");
                // Posted to the frame, so the work runs from the UI message queue after the
                // current pass.
                frameLayout.post(new androidx.emoji2.text.e_2(activity, string, frameLayout));
            }
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
    }

    /**
     * Completion callback for a forced update: it stops the refresh spinner and reloads the banner
     * even when one is present.
     */
    private static final class ForecastUpdateCallback extends Lambda implements Function0 {
        private final WeatherFragment fragment;

        ForecastUpdateCallback(WeatherFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            WeatherFragmentBinding binding = fragment.binding;
            if (binding != null) {
                binding.swipeRefreshLayout.setRefreshing(false);
                fragment.loadBannerAd(true);
                return Unit.INSTANCE;
            }
            Checks.throwUninitialized("binding");
            throw null;
        }
    }

    /**
     * Turns the pull-to-refresh spinner on. It is launched on the main dispatcher because it
     * touches the view.
     */
    @DebugMetadata(c = "com.elrero.weather.ui.WeatherFragment$forceUpdateWeatherForecast$1", f = "WeatherFragment.kt", l = {}, m = "invokeSuspend")
    private static final class ForceUpdateStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
        private final WeatherFragment fragment;

        ForceUpdateStartTask(WeatherFragment fragment, Continuation<?> completion) {
            super(2, (Continuation) completion);
            this.fragment = fragment;
        }

        // Builds a fresh task for each call and runs it at once. The body never suspends, so the
        // result is always Unit.
        @Override
        public Object invoke(Object scope, Object completion) {
            CoroutineScope coroutineScope = (CoroutineScope) scope;
            Continuation continuation = (Continuation) completion;
            ForceUpdateStartTask task = new ForceUpdateStartTask(fragment, continuation);
            Unit unit = Unit.INSTANCE;
            task.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            WeatherFragmentBinding binding = fragment.binding;
            if (binding == null) {
                Checks.throwUninitialized("binding");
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
     * Two separate launches: the spinner on the main dispatcher in the lifecycle scope, and the
     * fetch on IO in the view model scope. The fetch therefore keeps running while the view model
     * lives, even if this view goes away.
     */
    public final void forceUpdateWeatherForecast() {
        LifecycleCoroutineScope scope = Extensions.lifecycleScope(this);
        CoroutineDispatcher defaultDispatcher = Dispatchers.DEFAULT;
        ViewModelKt.launch(scope, MainDispatcher.dispatcher, 0, new ForceUpdateStartTask(this, null), 2, null);
        WeatherViewModel viewModel = getViewModel();
        ForecastUpdateCallback callback = new ForecastUpdateCallback(this);
        Objects.requireNonNull(viewModel);
        ViewModelKt.launch(ViewModelKt.viewModelScope(viewModel), Dispatchers.IO, 0,
                new ForceUpdateTask(viewModel, callback, null), 2, null);
    }

    /**
     * Picks the light or dark theme from sunrise and sunset. The day window is widened by the
     * offset on both ends: with offset 30, sunrise 06:00 and sunset 18:30, the day is 05:30 to
     * 19:00. A change writes the preference and restarts MainActivity.
     */
    public final void applySunBasedTheme(AstronomySunEntity astronomySunEntity) {
        CalendarDate sunrise = new CalendarDate(astronomySunEntity.sunrise);
        final CalendarDate sunset = new CalendarDate(astronomySunEntity.sunset);
        final Context context = requireContext();
        Checks.checkNotNullValue(context, "requireContext()");
        final AbstractInstant now = new CalendarDate();
        // Staleness is checked only after sunset; before sunset the stored sun times are always
        // used.
        if (now.compareTo(sunset) > 0) {
            Hours zeroHours = Hours.ZERO;
            int hoursBetween = SingleFieldPeriod.between(sunset, now, DurationFieldType.HOURS);
            SingleFieldPeriod pastHours;
            // Each branch yields a Hours for the same count: shared instances for 0 to 8 and for
            // the two int extremes, a new one otherwise.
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
                            pastHours = new Hours(hoursBetween);
                            break;
                    }
                } else {
                    pastHours = Hours.MAX_VALUE;
                }
            } else {
                pastHours = Hours.MIN_VALUE;
            }
            int hoursSinceSunset = pastHours.value;
            // The resource must hold a decimal integer, or parseInt throws NumberFormatException.
            String lastDataValidTimeInHour = context.getString(R.string.sun_expire_hours);
            Checks.checkNotNullValue(lastDataValidTimeInHour, "context.getString(R.string.sun_expire_hours)");
            // The comparison is strict. With sun_expire_hours 6, a count of 6 hours past sunset
            // still applies the theme, and 7 returns with no change.
            if (hoursSinceSunset > Integer.parseInt(lastDataValidTimeInHour)) {
                return;
            }
        }
        // Must parse as an integer. A negative value narrows the day window instead of widening
        // it.
        final String offsetTime = context.getString(R.string.sun_theme_offset_time_in_minute);
        Checks.checkNotNullValue(offsetTime, "context.getString(R.string.sun_theme_offset_time_in_minute)");
        final int offsetTimeInMinutes = Integer.parseInt(offsetTime);
        // An offset of zero leaves sunrise and sunset untouched.
        if (offsetTimeInMinutes != 0) {
            DurationField minutesField = sunrise.chronology.minutes();
            long sunriseMillis = sunrise.millis;
            Objects.requireNonNull(minutesField);
            long shiftedMillis;
            // -Integer.MIN_VALUE overflows back to itself in int, so that one value is widened to
            // long before it is negated.
            if (offsetTimeInMinutes == Integer.MIN_VALUE) {
                long offset = offsetTimeInMinutes;
                if (offset == Long.MIN_VALUE) {
                    throw new ArithmeticException("Long.MIN_VALUE cannot be negated");
                }
                shiftedMillis = minutesField.addLong(sunriseMillis, -offset);
            } else {
                shiftedMillis = minutesField.add(sunriseMillis, -offsetTimeInMinutes);
            }
            sunrise = sunrise.withMillis(shiftedMillis);
        }
        // Sunset moves later by the same offset that moved sunrise earlier.
        CalendarDate dayEnd = offsetTimeInMinutes != 0 ? sunset.withMillis(
                sunset.chronology.minutes()
                        .add(sunset.millis, offsetTimeInMinutes)) : sunset;
        DateTimeUtils.getInstantChronology(sunrise);
        long start = DateTimeUtils.getInstantMillis(sunrise);
        long end = DateTimeUtils.getInstantMillis(dayEnd);
        // Throws when the shifted end comes before the start. Example: sunrise 06:00, sunset 18:00
        // and offset -400 give start 12:40 and end 11:20.
        if (end < start) {
            throw new IllegalArgumentException("The end instant must be greater than the start instant");
        }
        long readMs = new CalendarDate().millis;

        // 是否在白天的时间范围内
        final boolean isInDayTime = readMs >= start && readMs < end;

        // 当前主题模式与应显示的模式不一致时，切换主题并重新打开主界面
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        // The two branches below exclude each other. Each writes and restarts only when the stored
        // theme differs, so once it matches no further restart follows.
        final String currentTheme = preferenceStore.getString(context, "playful_theme", "current_theme");
        if (isInDayTime && !Checks.areEqual(currentTheme, "light")) {
            PreferenceStore.putString(preferenceStore, context, "playful_theme", "current_theme", "light", false, 16);
            navigateToMainActivity();
        }
        if (!isInDayTime && !Checks.areEqual(currentTheme, "dark")) {
            PreferenceStore.putString(preferenceStore, context, "playful_theme", "current_theme", "dark", false, 16);
            navigateToMainActivity();
        }
    }

    /**
     * Opens a fresh MainActivity with fade animations and finishes this one, so going back does
     * not return to the old-themed screen.
     */
    public final void navigateToMainActivity() {
        Activity activity = requireActivity();
        Checks.checkNotNullValue(activity, "requireActivity()");
        startActivity(new Intent(activity, MainActivity.class));
        // Must follow startActivity directly to apply to this transition.
        activity.overridePendingTransition(R.anim.activity_alpha_enter, R.anim.activity_alpha_exit);
        activity.finish();
    }

    /**
     * The listeners are tied to this fragment's lifecycle: results are delivered only while it is
     * at least STARTED, and the listeners are dropped on destroy. The keys must match the ones the
     * senders use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParentFragmentManager().setFragmentResultListener("changeLocation", this, new WeatherObserver(this, 1));
        getParentFragmentManager().setFragmentResultListener("removeLocation", this, new WeatherObserver(this, 2));
    }

    /**
     * Inflates without a parent, so the container argument is never used. A missing required view
     * throws NullPointerException naming its resource ID.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(inflater, "inflater");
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
        // Each included layout's root must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        ForecastMainBinding forecastMainBinding = new ForecastMainBinding((ConstraintLayout) forcastMain,
                constraintLayout, imageViewWarning, textViewAqi, textViewMinMaxTemp, textViewTemp,
                textViewTempLabel, textViewUpdateTime, textViewWeatherIndex, textViewWeatherWord);

        // 附加信息区域
        View forecastAddition = ViewBindings.findChildViewById(view, R.id.forecast_addition);
        if (forecastAddition == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.forecast_addition)));
        }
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
        ForecastAdditionBinding forecastAdditionBinding = new ForecastAdditionBinding((ConstraintLayout) forecastAddition,
                textViewHumidity, textViewHumidityDesc, textViewVis, textViewVisName, textViewWindDirection,
                textViewWindStrength);

        // 近几小时预报区域
        View forecastRecentHour = ViewBindings.findChildViewById(view, R.id.forecast_recent_hour);
        if (forecastRecentHour == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.forecast_recent_hour)));
        }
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
        // The layout root must be a SwipeRefreshLayout. The same object is passed both as root and
        // as the refresh layout.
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
        binding = new WeatherFragmentBinding(root, bannerAdFrameLayout, cardViewAddition, cardViewFuture,
                cardViewRecentHour, forecastMainBinding, forecastAdditionBinding, recentHourBinding,
                imageViewLocationPin, imageViewSearch, linearLayoutLocationName, recyclerViewFuture,
                root, textViewLocation, viewMain);
        Checks.checkNotNullValue(root, "binding.root");
        return root;
    }

    /**
     * Runs after a saved location is loaded into the view model. The argument is only checked for
     * null; the weather is loaded through the fragment.
     */
    private static final class SavedLocationCallback extends Lambda implements Function1 {
        private final WeatherFragment fragment;

        SavedLocationCallback(WeatherFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object location) {
            Checks.checkNotNullParameter((LocationEntity) location, "it");
            WeatherFragment.loadLocationWeather(fragment, new SavedLocationWeatherCallback(fragment));
            return Unit.INSTANCE;
        }
    }

    /**
     * Hides the content views until data arrives, creates the adapters, wires the click handlers,
     * then loads either the saved location or the auto-located one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setViewsVisible(false);
        futureForecastAdapter = new ForecastAdapter();
        recentHourAdapter = new RecentHourAdapter();
        WeatherFragmentBinding binding = this.binding;
        if (binding != null) {
            final Context context = requireContext();
            Checks.checkNotNullValue(context, "requireContext()");

            // 加载入口按钮图标
            TypedValue typedValue = new TypedValue();
            context.getTheme()
                    .resolveAttribute(android.R.attr.textColor, typedValue, true);

            final int defaultColor = typedValue.data;

            final String searchFileName = context.getString(R.string.search_svg_assets);
            Checks.checkNotNullValue(searchFileName, "context.getString(R.string.search_svg_assets)");
            final AssetManager am = context.getAssets();
            Checks.checkNotNullValue(am, "am");

            ImageView imageView = binding.imageViewSearch;
            Checks.checkNotNullValue(imageView, "imageViewSearch");
            Integer color = defaultColor;
            String requestTag = ImageRequest.TAG;
            ImageRequest request = new AssetSvgRequestBuilder(am, searchFileName);
            if (color != null) {
                request.color = new ColorValue(color);
            }
            SvgDrawable.reset(imageView);
            SvgResult result = request.load();
            SvgDrawable svgDrawable = new SvgDrawable(result.svg);
            // setImageDrawable is called directly only on the main thread; from any other thread
            // it is posted to the view.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                imageView.setImageDrawable(svgDrawable);
            } else {
                imageView.post(new SvgLoadRunnable(request, imageView, svgDrawable));
            }

            binding.linearLayoutLocationName.setOnClickListener(new WrappedClickListener(
                    new LocationNameClickAction(this)));


            // The location pin starts hidden.
            binding.imageViewLocationPin.setVisibility(View.GONE);

            RecyclerView futureRecyclerView = binding.recyclerViewFuture;
            final ForecastAdapter futureForecastAdapter1 = this.futureForecastAdapter;
            if (futureForecastAdapter1 == null) {
                Checks.throwUninitialized("futureForecastAdapter");
                throw null;
            }
            futureRecyclerView.setAdapter(futureForecastAdapter1);
            // A grid with one span behaves as a vertical list. Nested scrolling is off, so the
            // list moves with the outer scrolling view.
            futureRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            futureRecyclerView.setNestedScrollingEnabled(false);

            RecyclerView recentHour = (RecyclerView) binding.forecastRecentHour.recyclerView;
            final RecentHourAdapter recentHourAdapter1 = this.recentHourAdapter;
            if (recentHourAdapter1 == null) {
                Checks.throwUninitialized("recentHourAdapter");
                throw null;
            }
            recentHour.setAdapter(recentHourAdapter1);
            // One horizontal row of hourly items.
            recentHour.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));

            SwipeRefreshLayout heightRefreshLayout = binding.swipeRefreshLayout;

            // The progress view end offset plus 200 px: an end offset of 120 gives 320.
            final int targetHeight = (heightRefreshLayout.getProgressViewEndOffset()) + 200;
            heightRefreshLayout.z = targetHeight;
            heightRefreshLayout.s = false;
            heightRefreshLayout.u.invalidate();

            heightRefreshLayout.setOnRefreshListener(new WeatherObserver(this, 3));

            binding.forcastMain.root.setOnClickListener(new WrappedClickListener(
                    new ForecastMainClickAction(this, binding)));

            binding.forecastAddition.getRoot().setOnClickListener(new ActionClickListener(context,
                    this));

            final Context requireContext = requireContext();
            Checks.checkNotNullValue(requireContext, "requireContext()");

            final String strLocationId = PreferenceStore.INSTANCE.getString(requireContext, "playful_weather", "selectedLocationId");
            // A non-empty stored id skips the permission flow. The id is written as a decimal int,
            // so parseInt accepts it.
            if ((strLocationId.length() > 0)) {
                // 已保存选中的位置时，直接加载该位置
                final WeatherViewModel viewModel = getViewModel();
                final int locationId = Integer.parseInt(strLocationId);

                final SavedLocationCallback callback = new SavedLocationCallback(this);
                Objects.requireNonNull(viewModel);
                ViewModelKt.launch(ViewModelKt.viewModelScope(viewModel), Dispatchers.IO, 0,
                        new LoadLocationTask(viewModel, locationId, callback, null), 2, null);
                return;
            } else {
                final Context requireContext2 = requireContext();
                Checks.checkNotNullValue(requireContext2, "requireContext()");
                final String[] array = LocationPermissions.PERMISSIONS;
                final List list = ArraysKt.asList(array);
                boolean hasAllPermissions = true;

                // A result of 0 means granted; one denied permission ends the loop. An empty array
                // counts as all granted.
                if (!list.isEmpty()) {
                    for (final Object next : list) {
                        final int checkSelfPermission =
                                PermissionCompat.checkSelfPermission(requireContext2, (String) next);
                        if (checkSelfPermission != 0) {
                            hasAllPermissions = false;
                            break;
                        }
                    }
                }

                // With every permission already held, auto-location starts without any prompt.
                if (hasAllPermissions) {
                    initWithAutoLocated();
                    return;
                }

                final ActivityResultLauncher<String[]> launcher =
                        requestCurrentLocationResult;
                if (launcher != null) {
                    // Requests the whole array, including permissions already granted.
                    launcher.launch(array, null);
                } else {
                    Checks.throwUninitialized("requestCurrentLocationResult");
                    throw null;
                }
            }
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
    }

    /**
     * Runs on IO. It stores the auto-located entity and sets initialized before calling the
     * listener, so startUpdateWeatherInfo sees a selected location afterwards.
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
            CoroutineScope coroutineScope = (CoroutineScope) scope;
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
            List<String> names = WeatherFragment.keyNames;
            LocationEntity entity = weatherFragment.getViewModel().getAutoLocation();
            WeatherViewModel viewModel = fragment.getViewModel();
            Function1 initComplete = new LocationSelectedListener(fragment);
            Objects.requireNonNull(viewModel);
            Checks.checkNotNullParameter(entity, "entity");
            Checks.checkNotNullParameter(initComplete, "initComplete");
            // Order matters: these fields must be set before initComplete, which saves the id and
            // loads the weather.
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
     * Launched on IO in the lifecycle scope, so it is cancelled if the fragment is destroyed
     * first.
     */
    public final Job initWithAutoLocated() {
        return ViewModelKt.launch(Extensions.lifecycleScope(this), Dispatchers.IO, 0,
                new InitWithAutoLocatedTask(this, null), 2, null);
    }

    /**
     * Animatable height property. set writes the layout params and requests a layout, so the view
     * must already have layout params.
     */
    public static final class HeightProperty extends Property {
        public HeightProperty() {
            super(int.class, "height");
        }

        @Override
        public Object get(Object obj) {
            View view = (View) obj;
            Checks.checkNotNullParameter(view, "v");
            return view.getHeight();
        }

        @Override
        public void set(Object obj, Object obj2) {
            View view = (View) obj;
            int height = ((Number) obj2).intValue();
            Checks.checkNotNullParameter(view, "v");
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    /**
     * The theme runs first because it may restart the activity. The check repeats on every start
     * because the time may have crossed sunrise or sunset since the last one.
     */
    @Override
    public void onStart() {
        super.onStart();
        final LiveData<AstronomySunEntity> currentWeather1 = this.currentWeather;
        if (currentWeather1 != null) {
            AstronomySunEntity currentWeather2 = currentWeather1.getValue();
            if (currentWeather2 != null) {
                applySunBasedTheme(currentWeather2);
            }
        }

        startUpdateWeatherInfo();
        loadBannerAd(false);
    }

    /**
     * Does nothing until the view model is initialized. It refreshes only when no forecast is
     * stored or the latest one is at least the expiry age. With an expiry of 30, an update 20
     * minutes ago is kept, and one 30 minutes ago is refreshed.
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
            CoroutineScope coroutineScope = (CoroutineScope) scope;
            Continuation continuation = (Continuation) completion;
            return new StartUpdateWeatherInfoTask(fragment, continuation).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            WeatherFragment weatherFragment = fragment;
            List<String> names = WeatherFragment.keyNames;
            if (!weatherFragment.getViewModel().initialized) {
                return Unit.INSTANCE;
            }
            WeatherViewModel viewModel = fragment.getViewModel();
            WeatherRepository repository = viewModel.repository;
            LocationEntity location = viewModel.selectedWeatherLocation;
            if (location == null) {
                Checks.throwUninitialized("selectedWeatherLocation");
                throw null;
            }
            boolean autoLocated = location.autoLocated;
            int locationId = location.id;
            // Database lookup, which is why this task runs on the IO dispatcher.
            ForecastEntity forecast = repository.forecastDao.findLatest(autoLocated, locationId);
            if (forecast != null) {
                // 上次预报未过期时不刷新
                String expiredInMinute = fragment.getString(R.string.last_forecast_time_expired_in_minute);
                Checks.checkNotNullValue(expiredInMinute, "getString(R.string.last_forecast_time_expired_in_minute)");
                int expiredMinutes = Integer.parseInt(expiredInMinute);
                CalendarDate updateTime = new CalendarDate(forecast.updateTime);
                CalendarDate now = new CalendarDate();
                Minutes zeroMinutes = Minutes.ZERO;
                int minutesBetween = SingleFieldPeriod.between(updateTime, now, DurationFieldType.MINUTES);
                if ((minutesBetween != Integer.MIN_VALUE
                        ? minutesBetween != Integer.MAX_VALUE
                        ? minutesBetween != 0 ? minutesBetween != 1 ? minutesBetween != 2 ? minutesBetween != 3 ? new Minutes(minutesBetween) : Minutes.THREE : Minutes.TWO : Minutes.ONE : Minutes.ZERO
                        : Minutes.MAX_VALUE : Minutes.MIN_VALUE).value < expiredMinutes) {
                    return Unit.INSTANCE;
                }
            }
            // Safe to reach from IO: the method only launches coroutines on their own dispatchers.
            fragment.forceUpdateWeatherForecast();
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new StartUpdateWeatherInfoTask(fragment, completion);
        }
    }

    public final Job startUpdateWeatherInfo() {
        return ViewModelKt.launch(Extensions.lifecycleScope(this), Dispatchers.IO, 0,
                new StartUpdateWeatherInfoTask(this, null), 2, null);
    }

    static {
        keyNames = ViewBindings.listOf(new String[]{"active", "update"});
        Pair[] aqiLevelIcons = new Pair[6];
        int index = 0;
        aqiLevelIcons[0] = new Pair<>(1, R.drawable.aqi_level_1);
        aqiLevelIcons[1] = new Pair<>(2, R.drawable.aqi_level_2);
        aqiLevelIcons[2] = new Pair<>(3, R.drawable.aqi_level_3);
        aqiLevelIcons[3] = new Pair<>(4, R.drawable.aqi_level_4);
        aqiLevelIcons[4] = new Pair<>(5, R.drawable.aqi_level_5);
        aqiLevelIcons[5] = new Pair<>(6, R.drawable.aqi_level_6);
        final Map map = new LinkedHashMap<>(Extensions.mapCapacity(6));
        while (index < 6) {
            Pair pair = aqiLevelIcons[index];
            index++;
            map.put(pair.first, pair.second);
        }
        AQI_LEVEL_ICONS = map;
    }

    public static final List<String> keyNames;
    public static final Map<Integer, Integer> AQI_LEVEL_ICONS;
}
