/*
 * Gathers the weather screen's callbacks into one class: pull-to-refresh, the location-permission
 * result, fragment results from the location dialogs, and LiveData observers that copy view-model
 * data into the fragment's views and adapters. The kind given at construction picks the branch in
 * onFragmentResult and onChanged; onRefresh and onActivityResult ignore it. The branches read
 * fields of the fragment that are set late, such as binding and the adapters. Each of those fields
 * must be assigned before its callback fires, or an UninitializedPropertyAccessException is
 * thrown.
 */
package app.location;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrero.weather.R;
import com.elrero.weather.ui.WeatherFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import androidx.core.content.ContextCompat;
import core.ScoredItem;
import databinding.ForecastAdditionBinding;
import databinding.FragmentWeatherBinding;
import databinding.WeatherCardBinding;
import entity.RealTimeAqiEntity;
import entity.AstronomySunEntity;
import entity.CurrentWeather;
import entity.ForecastEntity;
import entity.HourlyEntity;
import entity.LocationEntity;
import entity.WeatherIndex;
import model.ForecastDetail;
import model.HourlyItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import prefs.PreferenceStore;
import svg.AssetSvgRequestBuilder;
import svg.ImageRequest;
import svg.SvgDrawable;
import svg.SvgLoadRunnable;
import util.ColorValue;

public final class WeatherObserver implements ActivityResultCallback, FragmentResultListener, SwipeRefreshLayout.OnRefreshListener, Observer {

    /**
     * In onFragmentResult, 1 handles a newly chosen location and any other value handles a deleted
     * one. In onChanged, 4 to 10 each bind one kind of data, and any other value binds sun data.
     */
    public final int kind;

    public final WeatherFragment fragment;

    /**
     * One instance is created per callback role. The same fragment is shared by every role, and
     * kind fixes which role this instance plays.
     */
    public WeatherObserver(WeatherFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Every kind reloads the weather through the fragment when the user pulls to refresh.
        WeatherFragment weatherFragment = this.fragment;
        Intrinsics.checkNotNullParameter(weatherFragment, "this$0");
        weatherFragment.refreshWeather();
    }

    @Override
    public void onActivityResult(Object result) {
        WeatherFragment weatherFragment = this.fragment;
        // The result maps each requested permission name to whether it was granted. A missing
        // fine-location entry counts as denied.
        Map map = (Map) result;
        Intrinsics.checkNotNullParameter(weatherFragment, "this$0");
        Boolean granted = (Boolean) map.get("android.permission.ACCESS_FINE_LOCATION");
        if (granted == null ? false : granted.booleanValue()) {
            weatherFragment.initWithAutoLocated();
            Log.i("WeatherFragment", "权限申请成功");
        } else {
            Log.i("WeatherFragment", "权限申请失败");
            // On denial, setCancelable(false) stops back presses and outside touches from
            // dismissing the dialog, so it stays up until it closes itself.
            DialogFragment locationDialogFragment = new LocationDialogFragment();
            locationDialogFragment.setCancelable(false);
            locationDialogFragment.show(weatherFragment.getParentFragmentManager(), "locationDialog");
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.kind) {
            case 1: {
                WeatherFragment weatherFragment = this.fragment;
                Intrinsics.checkNotNullParameter(weatherFragment, "this$0");
                Intrinsics.checkNotNullParameter(requestKey, "$noName_0");
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                // getInt returns 0 when the bundle has no locationId.
                int locationId = bundle.getInt("locationId");
                // selectedWeatherLocation is only read when initialized is true. Picking
                // the location that is already shown returns without storing or refreshing
                // anything.
                if (weatherFragment.getViewModel().initialized) {
                    LocationEntity selected = weatherFragment.getViewModel().selectedWeatherLocation;
                    if (selected == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
                        throw null;
                    }
                    if (locationId == selected.id) {
                        return;
                    }
                }
                // The chosen id is stored as a string under selectedLocationId in the
                // playful_weather store before the refresh is started.
                PreferenceStore prefsStore = PreferenceStore.INSTANCE;
                Context requireContext = weatherFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                prefsStore.putString(requireContext, "playful_weather", "selectedLocationId", String.valueOf(locationId), false);
                // This is also reached on the first selection, while the view model is not yet
                // initialized, so nothing is compared.
                weatherFragment.refreshWeather();
                return;
            }
            default: {
                WeatherFragment weatherFragment = this.fragment;
                Intrinsics.checkNotNullParameter(weatherFragment, "this$0");
                Intrinsics.checkNotNullParameter(requestKey, "$noName_0");
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                // Handles a deleted location. allLocationIdList is null when the bundle lacks it.
                int locationId = bundle.getInt("locationId");
                Iterable integerArrayList = bundle.getIntegerArrayList("allLocationIdList");
                // Unlike kind 1, this branch has no initialized check, so an unset selected
                // location throws here.
                LocationEntity selected = weatherFragment.getViewModel().selectedWeatherLocation;
                if (selected == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedWeatherLocation");
                    throw null;
                }
                // Deleting a location other than the one shown only removes its stored weather,
                // with no callback and no refresh.
                if (locationId != selected.id) {
                    weatherFragment.getViewModel().removeAllWeatherInfoByLocationId(locationId, null);
                } else {
                    // The selected location is removed: select the first other one, if any
                    String nextId;
                    // Takes the first entry that is null or differs from the removed id. For
                    // example, [3, 5, 7] with 3 removed gives "5". [3] gives "", and so do a null
                    // first entry and a missing list.
                    if (integerArrayList != null) {
                        Object found = null;
                        for (Object obj : integerArrayList) {
                            Integer id = (Integer) obj;
                            if (id == null || id.intValue() != locationId) {
                                found = obj;
                                break;
                            }
                        }
                        Integer next = (Integer) found;
                        nextId = next != null ? next.toString() : "";
                    } else {
                        nextId = "";
                    }
                    PreferenceStore prefsStore = PreferenceStore.INSTANCE;
                    Context requireContext = weatherFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    prefsStore.putString(requireContext, "playful_weather", "selectedLocationId", nextId, true);
                    // The refresh is handed to the removal as its callback rather than run
                    // here.
                    weatherFragment.getViewModel().removeAllWeatherInfoByLocationId(locationId, new RefreshFragmentAction(weatherFragment));
                }
                return;
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        // value is the new LiveData value, and each branch casts it to its own type. An observer
        // must therefore be registered with the kind that matches its data, or a
        // ClassCastException follows.
        switch (this.kind) {
            case 4: {
                WeatherFragment weatherFragment = this.fragment;
                LocationEntity locationEntity = (LocationEntity) value;
                // A null location leaves the displayed name unchanged.
                if (locationEntity != null) {
                    String name = locationEntity.name;
                    FragmentWeatherBinding binding = weatherFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.textViewLocation.setText(name);
                    FragmentWeatherBinding binding2 = weatherFragment.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.textViewLocation.setSelected(true);
                }
                return;
            }
            case 5: {
                WeatherFragment weatherFragment = this.fragment;
                CurrentWeather currentWeather = (CurrentWeather) value;
                // Null current weather leaves every view as it was and does not call
                // setViewsVisible.
                if (currentWeather != null) {
                    FragmentWeatherBinding binding = weatherFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView pinView;
                    int visibility;
                    // The pin is shown only for weather fetched at the device location. Otherwise
                    // the view is set to GONE.
                    if (currentWeather.located) {
                        // requireContext throws IllegalStateException when the fragment is not
                        // attached to a context.
                        Context context = weatherFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        Context themeContext = weatherFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(themeContext, "requireContext()");
                        TypedValue typedValue = new TypedValue();
                        // Tints the SVG with the theme's text colour. resolveRefs is true, so data
                        // holds the final colour value, or resourceId a colour state list's.
                        themeContext.getTheme().resolveAttribute(android.R.attr.textColor, typedValue, true);
                        int textColor = typedValue.resourceId != 0 ? ContextCompat.getColor(themeContext, typedValue.resourceId) : typedValue.data;
                        String assetPath = context.getString(R.string.location_svg_assets);
                        Intrinsics.checkNotNullExpressionValue(assetPath, "context.getString(R.string.location_svg_assets)");
                        AssetManager assets = context.getAssets();
                        Intrinsics.checkNotNullExpressionValue(assets, "am");
                        ImageView imageView = binding.imageViewLocationPin;
                        Intrinsics.checkNotNullExpressionValue(imageView, "imageViewLocationPin");
                        Integer color = textColor;
                        ImageRequest request = new AssetSvgRequestBuilder(assets, assetPath);
                        if (color != null) {
                            request.color = new ColorValue(color);
                        }
                        // The SVG picture is loaded on the calling thread. Only the step of
                        // setting the drawable depends on the thread: it is set directly on the
                        // main looper, and otherwise posted to the view.
                        SvgDrawable.prepare(imageView);
                        Picture picture = request.load().picture;
                        SvgDrawable drawable = new SvgDrawable(picture);
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            imageView.setImageDrawable(drawable);
                        } else {
                            imageView.post(new SvgLoadRunnable(request, imageView, drawable));
                        }
                        // The pin view and its visibility are chosen in each branch and applied
                        // once below.
                        pinView = binding.imageViewLocationPin;
                        visibility = View.VISIBLE;
                    } else {
                        pinView = binding.imageViewLocationPin;
                        visibility = View.GONE;
                    }
                    pinView.setVisibility(visibility);
                    Date updateTime = currentWeather.updateTime;
                    // DateTime uses the default time zone, and the time is shown on a 24-hour
                    // clock, for example 14:05.
                    DateTime dateFormatter = new DateTime(updateTime);
                    WeatherCardBinding weatherCardBinding = binding.forcastMain;
                    weatherCardBinding.textViewUpdateTime.setText(weatherFragment.getString(R.string.forecast_updatetime, dateFormatter.toString("HH:mm")));
                    weatherCardBinding.textViewWeatherWord.setText(currentWeather.text);
                    TextView textView = weatherCardBinding.textViewTemp;
                    Object[] objArr = new Object[1];
                    BigDecimal bigDecimal = currentWeather.temperature;
                    Intrinsics.checkNotNullParameter(bigDecimal, "decimal");
                    // stripTrailingZeros followed by toPlainString shows 25.50 as 25.5, and 20.0
                    // as 20 rather than the 2E+1 that toString would give.
                    String plainString = bigDecimal.stripTrailingZeros().toPlainString();
                    Intrinsics.checkNotNullExpressionValue(plainString, "decimal.stripTrailingZeros().toPlainString()");
                    objArr[0] = plainString;
                    textView.setText(weatherFragment.getString(R.string.main_temperature, objArr));
                    ForecastAdditionBinding forecastAdditionBinding = binding.forecastAddition;
                    // Wind scale, humidity and visibility go through format strings, while wind
                    // direction and the weather text are shown as received.
                    forecastAdditionBinding.textViewWindStrength.setText(weatherFragment.getString(R.string.forecast_wind_strength, currentWeather.windScale));
                    forecastAdditionBinding.textViewWindDirection.setText(currentWeather.windDirection);
                    forecastAdditionBinding.textViewHumidity.setText(weatherFragment.getString(R.string.forecast_humidity_value, currentWeather.humidity));
                    forecastAdditionBinding.textViewHumidityDesc.setText(weatherFragment.getString(R.string.forecast_humidity));
                    forecastAdditionBinding.textViewVis.setText(weatherFragment.getString(R.string.forecast_vis_value, currentWeather.visibility));
                    forecastAdditionBinding.textViewVisName.setText(weatherFragment.getString(R.string.forecast_vis));
                    // Shows the weather views once current data is bound. The AQI branch also
                    // calls this.
                    weatherFragment.setViewsVisible(true);
                }
                return;
            }
            case 6: {
                WeatherFragment weatherFragment = this.fragment;
                List list = (List) value;
                // An empty index list keeps the previous tip text.
                if (!list.isEmpty()) {
                    String tip;
                    if (list.isEmpty()) {
                        tip = "";
                    } else {
                        // Pairs each index with its mapped level in a ScoredItem, keeping the
                        // list's order.
                        ArrayList scoredList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                        Iterator iterator = list.iterator();
                        int maxLevel = -1;
                        while (iterator.hasNext()) {
                            WeatherIndex weatherIndex = (WeatherIndex) iterator.next();
                            // A non-numeric level makes parseInt throw NumberFormatException,
                            // which aborts the whole update.
                            int level = Integer.parseInt(weatherIndex.level);
                            String type = weatherIndex.getType();
                            // Map each index type's own level scale onto 1..3
                            switch (type) {
                                // Type 9 moves one step down with a floor of 1: 1 maps to 1, 3 to
                                // 2 and 4 to 3.
                                case "9":
                                    level = Math.max(1, level - 1);
                                    break;
                                // Types 8, 16 and 10: below 3 maps to 1, 3 or 4 maps to 2, and 5
                                // or more maps to 3.
                                case "8":
                                case "16":
                                case "10":
                                    if (level >= 3) {
                                        if (3 <= level && level <= 4) {
                                            level = 2;
                                        } else {
                                            level = 3;
                                        }
                                    } else {
                                        level = 1;
                                    }
                                    break;
                                // Type 5: up to 2 maps to 1, exactly 3 maps to 2, and above 3 maps
                                // to 3.
                                case "5":
                                    if (level > 3) {
                                        level = 3;
                                    } else if (level >= 3) {
                                        level = 2;
                                    } else {
                                        level = 1;
                                    }
                                    break;
                                // Type 3: 4 maps to 1; 2, 3, 5 or 6 map to 2; any other value,
                                // such as 1 or 7, maps to 3.
                                case "3":
                                    if (level != 4) {
                                        if ((2 <= level && level <= 3) || (5 <= level && level <= 6)) {
                                            level = 2;
                                        } else {
                                            level = 3;
                                        }
                                    } else {
                                        level = 1;
                                    }
                                    break;
                                // Any other type keeps its parsed level, so its score can lie
                                // outside 1..3.
                                default:
                                    break;
                            }
                            // maxLevel starts at -1 and ends as the highest mapped level seen.
                            maxLevel = Math.max(maxLevel, level);
                            scoredList.add(new ScoredItem(weatherIndex, level));
                        }
                        // Keeps every item whose score equals the maximum. For example, scores [2,
                        // 3, 1, 3] keep the two items scored 3.
                        ArrayList topList = new ArrayList<>();
                        List candidates = topList;
                        for (Object item : scoredList) {
                            if (((ScoredItem) item).score == maxLevel) {
                                topList.add(item);
                            }
                        }
                        // If no item matched the maximum, the first scored item alone is used.
                        if (topList.isEmpty()) {
                            candidates = scoredList.subList(0, 1);
                        }
                        // Pick one of the highest-ranked indices at random
                        Random.Default random = Random.Default;
                        Intrinsics.checkNotNullParameter(candidates, "<this>");
                        if (candidates.isEmpty()) {
                            throw new NoSuchElementException("Collection is empty.");
                        }
                        // nextInt(size) returns an index in 0..size-1. Each top-scored index's
                        // text is therefore equally likely, and the tip can differ between
                        // updates.
                        tip = ((WeatherIndex) ((ScoredItem) candidates.get(random.nextInt(candidates.size()))).item).text;
                    }
                    Intrinsics.checkNotNullParameter(tip, "<this>");
                    // One trailing CJK full stop is removed before the tip is shown.
                    if (tip.endsWith("。")) {
                        tip = tip.substring(0, tip.length() - 1);
                        Intrinsics.checkNotNullExpressionValue(tip, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    }
                    FragmentWeatherBinding binding = weatherFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.forcastMain.textViewWeatherIndex.setText(tip);
                }
                return;
            }
            case 7: {
                WeatherFragment weatherFragment = this.fragment;
                RealTimeAqiEntity aqiEntity = (RealTimeAqiEntity) value;
                // Null AQI data leaves the card unchanged.
                if (aqiEntity != null) {
                    FragmentWeatherBinding binding = weatherFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    WeatherCardBinding weatherCardBinding = binding.forcastMain;
                    weatherCardBinding.textViewAqi.setText(weatherFragment.getString(R.string.main_aqi, aqiEntity.aqi, aqiEntity.category));
                    // parseInt throws on a non-numeric level. A level missing from
                    // AQI_LEVEL_ICONS keeps the current background and text colour.
                    int parseInt = Integer.parseInt(aqiEntity.level);
                    Map<Integer, Integer> backgrounds = WeatherFragment.AQI_LEVEL_ICONS;
                    Number background = backgrounds.get(parseInt);
                    if (background != null) {
                        weatherCardBinding.textViewAqi.setBackgroundResource(background.intValue());
                        Context context;
                        int colorRes;
                        // Level 2 gets black text on its background, and every other mapped level
                        // gets white text.
                        if (parseInt == 2) {
                            context = weatherFragment.requireContext();
                            colorRes = R.color.black;
                        } else {
                            context = weatherFragment.requireContext();
                            colorRes = R.color.white;
                        }
                        int color = ContextCompat.getColor(context, colorRes);
                        weatherCardBinding.textViewAqi.setTextColor(color);
                    }
                    // This runs even when the level has no background entry.
                    weatherFragment.setViewsVisible(true);
                }
                return;
            }
            case 8: {
                WeatherFragment weatherFragment = this.fragment;
                List list = (List) value;
                FragmentWeatherBinding binding = weatherFragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                WeatherCardBinding weatherCardBinding = binding.forcastMain;
                ImageView warningView;
                // Starts as GONE. The warning icon is made VISIBLE only when there are
                // active warnings.
                int visibility = View.GONE;
                // An empty warning list hides the icon without loading any SVG.
                if (list.isEmpty()) {
                    warningView = weatherCardBinding.imageViewWarning;
                } else {
                    // Uses the same tinted asset-SVG loading as the location pin, but with the
                    // warning asset path.
                    Context context = weatherFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    Context themeContext = weatherFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(themeContext, "requireContext()");
                    TypedValue typedValue = new TypedValue();
                    themeContext.getTheme().resolveAttribute(android.R.attr.textColor, typedValue, true);
                    int textColor = typedValue.resourceId != 0 ? ContextCompat.getColor(themeContext, typedValue.resourceId) : typedValue.data;
                    String assetPath = context.getString(R.string.warning_svg_assets);
                    Intrinsics.checkNotNullExpressionValue(assetPath, "context.getString(R.string.warning_svg_assets)");
                    AssetManager assets = context.getAssets();
                    Intrinsics.checkNotNullExpressionValue(assets, "am");
                    ImageView imageView = weatherCardBinding.imageViewWarning;
                    Intrinsics.checkNotNullExpressionValue(imageView, "imageViewWarning");
                    Integer color = textColor;
                    ImageRequest request = new AssetSvgRequestBuilder(assets, assetPath);
                    if (color != null) {
                        request.color = new ColorValue(color);
                    }
                    SvgDrawable.prepare(imageView);
                    Picture picture = request.load().picture;
                    SvgDrawable drawable = new SvgDrawable(picture);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.post(new SvgLoadRunnable(request, imageView, drawable));
                    }
                    warningView = weatherCardBinding.imageViewWarning;
                    visibility = View.VISIBLE;
                }
                // The chosen visibility is applied once, for both branches.
                warningView.setVisibility(visibility);
                return;
            }
            case 9: {
                WeatherFragment weatherFragment = this.fragment;
                List list = (List) value;
                // Empty hourly data leaves the adapter's current list in place.
                if (!list.isEmpty()) {
                    // Finds the hottest entry with compareTo. Only a strictly greater value
                    // replaces the current one, so on a tie the first entry is kept.
                    Iterator iterator = list.iterator();
                    Object hottest;
                    if (!iterator.hasNext()) {
                        hottest = null;
                    } else {
                        hottest = iterator.next();
                        if (iterator.hasNext()) {
                            Comparable maxTemp = ((HourlyEntity) hottest).temperature;
                            do {
                                Object next = iterator.next();
                                Comparable temp = ((HourlyEntity) next).temperature;
                                if (maxTemp.compareTo(temp) < 0) {
                                    hottest = next;
                                    maxTemp = temp;
                                }
                            } while (iterator.hasNext());
                        }
                    }
                    Intrinsics.checkNotNull(hottest);
                    // intValue drops the fraction, so 26.8 becomes 26.
                    int maxTemperature = ((HourlyEntity) hottest).temperature.intValue();
                    // Runs the same scan for the coldest entry. Only a strictly smaller value
                    // replaces the current one, so on a tie the first entry is kept.
                    Iterator iterator1 = list.iterator();
                    Object coldest;
                    if (!iterator1.hasNext()) {
                        coldest = null;
                    } else {
                        coldest = iterator1.next();
                        if (iterator1.hasNext()) {
                            Comparable minTemp = ((HourlyEntity) coldest).temperature;
                            do {
                                Object next = iterator1.next();
                                Comparable temp = ((HourlyEntity) next).temperature;
                                if (minTemp.compareTo(temp) > 0) {
                                    coldest = next;
                                    minTemp = temp;
                                }
                            } while (iterator1.hasNext());
                        }
                    }
                    Intrinsics.checkNotNull(coldest);
                    int minTemperature = ((HourlyEntity) coldest).temperature.intValue();
                    // Builds one HourlyItem per entry, with its neighbours' temperatures. For
                    // example, with [20, 22, 21] the middle item gets previous 20 and next 21, the
                    // first item has a null previous, and the last has a null next.
                    ArrayList<HourlyItem> items = new ArrayList<>();
                    int index = 0;
                    Iterator iterator2 = list.iterator();
                    while (iterator2.hasNext()) {
                        int nextIndex = index + 1;
                        HourlyEntity hourlyEntity = (HourlyEntity) iterator2.next();
                        // Neighbours are read by position with list.get, in step with the iterator
                        // through index.
                        Integer previousTemp = index <= 0 ? null : Integer.valueOf(((HourlyEntity) list.get(index - 1)).temperature.intValue());
                        Integer nextTemp = index >= list.size() - 1 ? null
                                : Integer.valueOf(((HourlyEntity) list.get(nextIndex)).temperature.intValue());
                        DateTime date = new DateTime(hourlyEntity.time);
                        items.add(new HourlyItem(date, hourlyEntity.temperature.intValue(), previousTemp, nextTemp,
                                maxTemperature, minTemperature, hourlyEntity.icon, hourlyEntity.text,
                                hourlyEntity.windDirection, hourlyEntity.windScale));
                        index = nextIndex;
                    }
                    // recentHourAdapter is set late, so reading it before it is assigned throws.
                    RecentHourAdapter recentHourAdapter = weatherFragment.recentHourAdapter;
                    if (recentHourAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recentHourAdapter");
                        throw null;
                    }
                    // The overall max and min go on the adapter before the new list is submitted.
                    if (!items.isEmpty()) {
                        recentHourAdapter.maxTemp = maxTemperature;
                        recentHourAdapter.minTemp = minTemperature;
                        recentHourAdapter.submitList(items);
                    }
                }
                return;
            }
            case 10: {
                WeatherFragment weatherFragment = this.fragment;
                List list = (List) value;
                // Empty daily data changes nothing.
                if (!list.isEmpty()) {
                    // The first daily entry is treated as today and fills the main card's min/max
                    // label, minimum first. Each value is cut to an int, so 18.6 and 27.2 give 18
                    // and 27.
                    ForecastEntity today = (ForecastEntity) CollectionsKt.first(list);
                    FragmentWeatherBinding binding = weatherFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.forcastMain.textViewMinMaxTemp.setText(weatherFragment.getString(R.string.min_max_temp,
                            String.valueOf(today.tempMin.intValue()), String.valueOf(today.tempMax.intValue())));
                    // Every day, today included, becomes a ForecastDetail. Its date is a LocalDate
                    // and its temperatures are plain strings, so 25.50 shows as 25.5.
                    ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (ForecastEntity forecastEntity : (List<ForecastEntity>) list) {
                        LocalDate date = new LocalDate(forecastEntity.date);
                        BigDecimal tempMax = forecastEntity.tempMax;
                        Intrinsics.checkNotNullParameter(tempMax, "decimal");
                        String maxText = tempMax.stripTrailingZeros().toPlainString();
                        Intrinsics.checkNotNullExpressionValue(maxText, "decimal.stripTrailingZeros().toPlainString()");
                        BigDecimal tempMin = forecastEntity.tempMin;
                        Intrinsics.checkNotNullParameter(tempMin, "decimal");
                        String minText = tempMin.stripTrailingZeros().toPlainString();
                        Intrinsics.checkNotNullExpressionValue(minText, "decimal.stripTrailingZeros().toPlainString()");
                        items.add(new ForecastDetail(date, maxText, minText, forecastEntity.textDay, forecastEntity.textNight, forecastEntity.iconDay));
                    }
                    // futureForecastAdapter is set late, so reading it before it is assigned
                    // throws.
                    ListAdapter futureForecastAdapter = weatherFragment.futureForecastAdapter;
                    if (futureForecastAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("futureForecastAdapter");
                        throw null;
                    }
                    futureForecastAdapter.submitList(items);
                }
                return;
            }
            // Any kind not listed above observes sun data. A null value is ignored; otherwise it
            // is passed to applySunBasedTheme.
            default: {
                WeatherFragment weatherFragment = this.fragment;
                AstronomySunEntity astronomySunEntity = (AstronomySunEntity) value;
                if (astronomySunEntity != null) {
                    weatherFragment.applySunBasedTheme(astronomySunEntity);
                }
                return;
            }
        }
    }
}
