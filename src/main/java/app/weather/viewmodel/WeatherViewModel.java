/*
 * Holds the location store and seven weather repositories. It coordinates deleting a location with
 * its cached data, finding or creating the selected location, showing tips and requesting weather
 * from QWeather. Database work is launched on IO coroutines in the view model scope, and UI work
 * on the main dispatcher. fetchWeatherData starts seven asynchronous requests for one location in
 * turn, each with its own copy of the location and a callback object that pairs an error handler
 * with the repository that receives the result.
 */
package app.weather.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import com.elrero.weather.R;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import entity.LocationEntity;
import app.weather.store.AirCallback;
import app.weather.store.AirQualityRepository;
import app.weather.store.AstronomySunRepository;
import app.weather.store.AstronomySunStore;
import app.weather.store.CurrentWeatherRepository;
import app.weather.store.ForecastCallback;
import app.weather.store.ForecastRepository;
import app.weather.store.HourlyCallback;
import app.weather.store.HourlyForecastRepository;
import app.weather.store.HourlyRepository;
import app.weather.store.IndicesCallback;
import app.weather.store.NowCallback;
import app.weather.store.SunResultListener;
import app.weather.store.WarningCallback;
import app.weather.store.WeatherWarningRepository;
import org.joda.time.DateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * 表示天气信息的 ViewModel 类，继承自 AndroidViewModel
 */
public final class WeatherViewModel extends AndroidViewModel{

    /**
     * Location store: its dao inserts and deletes LocationEntity rows, and queryLocation(true)
     * returns the selected one.
     */
    public final AstronomySunStore locationStore;
    public final CurrentWeatherRepository nowRepository;
    /**
     * Serves as the life-index repository; fetchWeatherData sends getIndices1D results to it.
     */
    public final HourlyForecastRepository indicesRepository;
    public final AirQualityRepository airRepository;
    public final HourlyRepository hourlyRepository;
    public final ForecastRepository forecastRepository;
    public final AstronomySunRepository sunRepository;
    public final WeatherWarningRepository warningRepository;

    /**
     * Shared current location. UpdateAllWeatherTask reads it without a null check, and
     * UpdateWeatherLocationTask writes a fix into it in place, so it must be assigned before a
     * refresh starts.
     */
    public LocationEntity selectedWeatherLocation ;
    public boolean loading;
    /** Set once a selected location has been loaded into selectedWeatherLocation. */
    public boolean initialized;

    public WeatherViewModel(Application application) {
        super(application);

        // 初始化位置存储和各个天气数据仓库
        locationStore = new AstronomySunStore(application);
        // Each repository receives the view model scope and the IO dispatcher. Coroutines they
        // launch in that scope are cancelled when the view model is cleared, and can be dispatched
        // off the main thread.
        nowRepository = new CurrentWeatherRepository(application, ViewModelKt.getViewModelScope(this), Dispatchers.getIO());
        indicesRepository = new HourlyForecastRepository(application, ViewModelKt.getViewModelScope(this), Dispatchers.getIO());
        airRepository = new AirQualityRepository(application, ViewModelKt.getViewModelScope(this), Dispatchers.getIO());
        hourlyRepository = new HourlyRepository(application, ViewModelKt.getViewModelScope(this), Dispatchers.getIO());
        forecastRepository = new ForecastRepository(application, ViewModelKt.getViewModelScope(this), Dispatchers.getIO());
        sunRepository = new AstronomySunRepository(application, ViewModelKt.getViewModelScope(this), Dispatchers.getIO());
        warningRepository = new WeatherWarningRepository(application, ViewModelKt.getViewModelScope(this), Dispatchers.getIO());
    }

    /**
     * 删除指定位置的所有天气信息
     */
    public final Job removeAllWeatherInfoByLocationId(int locationId, Function0<Unit> onComplete)  {
        // Returns the Job at once. The callback runs in a second coroutine launched in the view
        // model scope, not as a child of this Job, so joining this Job does not wait for the
        // callback.
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RemoveAllWeatherInfoTask(this, locationId, onComplete, null));
    }

    /**
     * 从存储中获取当前选择的天气位置。
     * 如果不存在选定的天气位置，则会创建一个新的默认天气位置，并将其保存。
     *
     * @return 表示当前选择的天气位置的 LocationEntity 对象
     */
    public final LocationEntity getSelectedWeatherLocation(){
        // On a first run no selected row exists, so a placeholder with empty text fields and the
        // current time in both date slots is inserted.
        LocationEntity location = locationStore.queryLocation(true);
        if (location == null) {
            location = new LocationEntity(0, true, "", "", "", "", "", "", "", new Date(), new Date());
            locationStore.dao.insert(location);
        }
        // Queried again instead of returning the new object, so the caller gets the row as stored.
        // selectedWeatherLocation itself is not assigned here; callers do that.
        LocationEntity entity = locationStore.queryLocation(true);
        return entity;
    }

    public static final Job showTips(final WeatherViewModel weatherViewModel, Context context, String text){
        // The view model is passed in only for its scope. The toast is posted on the main
        // dispatcher, so this can be called from an IO coroutine.
        return BuildersKt.launch(ViewModelKt.getViewModelScope(weatherViewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowTipsTask(context, text, null));
    }

    /**
     * 从QWeather请求各项天气信息
     */
    public static final void fetchWeatherData(
            WeatherViewModel viewModel,
            LocationEntity location,
            Function0<Unit> onComplete,
            Context context) {
        // 获取实时天气
        CurrentWeatherRepository nowRepository = viewModel.nowRepository;
        // Each request gets its own copy of the location fields. Latitude and longitude are parsed
        // here, so an empty or non-numeric value throws NumberFormatException and stops the whole
        // fetch before the first request is sent.
        app.weather.request.LocationEntity nowRequest = new app.weather.request.LocationEntity(location.autoLocation,
                location.id,
                location.locationCode,
                Double.parseDouble(location.latitude),
                Double.parseDouble(location.longitude),
                location.name);
        // onComplete reaches only this success bridge. None of the other six requests is given it,
        // so completion is tied to the current-weather response alone.
        WeatherNowCallbackBridge nowCallback = new WeatherNowCallbackBridge(onComplete, viewModel);
        WeatherNowErrorCallback nowErrorCallback = new WeatherNowErrorCallback(viewModel, context);
        // 自动定位时按“经度,纬度”查询，否则按位置编码查询
        String nowLocation = nowRequest.autoLocation ? nowRequest.longitude + "," + nowRequest.latitude : nowRequest.locationCode;
        // Example: longitude 116.4 and latitude 39.9 give the query "116.4,39.9", using Java's
        // default double formatting.
        QWeather.getWeatherNow(nowRepository.context, nowLocation, new NowCallback(nowErrorCallback, nowCallback, nowRepository, nowRequest));

        // 获取生活指数
        HourlyForecastRepository indicesRepository = viewModel.indicesRepository;
        app.weather.request.LocationEntity indicesRequest = new app.weather.request.LocationEntity(location.autoLocation,
                location.id,
                location.locationCode,
                Double.parseDouble(location.latitude),
                Double.parseDouble(location.longitude),
                location.name);
        WeatherNowErrorCallback indicesCallback = new WeatherNowErrorCallback(viewModel, context);
        String indicesLocation = indicesRequest.autoLocation ? indicesRequest.longitude + "," + indicesRequest.latitude : indicesRequest.locationCode;
        // The index codes come from a comma-separated string resource. split with limit -1 keeps
        // trailing empty entries, so "1,2," yields three codes, the last one empty.
        String indexTypes = indicesRepository.context.getString(R.string.weatcher_index_types);
        List<String> indexCodes = Arrays.asList(indexTypes.split(",", -1));
        ArrayList<IndicesType> indicesTypes = new ArrayList<>(indexCodes.size());
        for (String code : indexCodes) {
            // 没有对应的指数类型时加入 null
            IndicesType matchedType = null;
            // Linear scan of every IndicesType by code. The list keeps one entry per code in the
            // same order, so its size always equals the number of codes, unmatched ones included.
            for (IndicesType type : IndicesType.values()) {
                if (Objects.equals(type.getCode(), code)) {
                    matchedType = type;
                    break;
                }
            }
            indicesTypes.add(matchedType);
        }
        // Simplified Chinese is used for the indices request and reused for air quality below.
        Lang lang = Lang.ZH_HANS;
        QWeather.getIndices1D(indicesRepository.context, indicesLocation, lang, indicesTypes, new IndicesCallback(indicesCallback, indicesRepository, indicesRequest));

        // 获取空气质量数据
        AirQualityRepository airRepository = viewModel.airRepository;
        app.weather.request.LocationEntity airRequest = new app.weather.request.LocationEntity(location.autoLocation,
                location.id,
                location.locationCode,
                Double.parseDouble(location.latitude),
                Double.parseDouble(location.longitude),
                location.name);
        WeatherNowErrorCallback airCallback = new WeatherNowErrorCallback(viewModel, context);
        String airLocation = airRequest.autoLocation ? airRequest.longitude + "," + airRequest.latitude : airRequest.locationCode;
        QWeather.getAirNow(airRepository.context, airLocation, lang, new AirCallback(airCallback, airRepository, airRequest));

        // 获取小时天气数据
        HourlyRepository hourlyRepository = viewModel.hourlyRepository;
        app.weather.request.LocationEntity hourlyRequest = new app.weather.request.LocationEntity(location.autoLocation,
                location.id,
                location.locationCode,
                Double.parseDouble(location.latitude),
                Double.parseDouble(location.longitude),
                location.name);
        WeatherNowErrorCallback hourlyCallback = new WeatherNowErrorCallback(viewModel, context);
        String hourlyLocation = hourlyRequest.autoLocation ? hourlyRequest.longitude + "," + hourlyRequest.latitude : hourlyRequest.locationCode;
        QWeather.getWeather24Hourly(hourlyRepository.context, hourlyLocation, new HourlyCallback(hourlyCallback, hourlyRepository, hourlyRequest));

        // 获取天气预测数据，天数由资源配置决定
        ForecastRepository forecastRepository = viewModel.forecastRepository;
        app.weather.request.LocationEntity forecastRequest = new app.weather.request.LocationEntity(location.autoLocation,
                location.id,
                location.locationCode,
                Double.parseDouble(location.latitude),
                Double.parseDouble(location.longitude),
                location.name);
        WeatherNowErrorCallback forecastCallback = new WeatherNowErrorCallback(viewModel, context);
        String forecastLocation;
        // Same rule as the other requests, written as an if: coordinates for auto-located places,
        // the stored code otherwise.
        if (forecastRequest.autoLocation) {
            forecastLocation = forecastRequest.longitude + "," + forecastRequest.latitude;
        } else {
            forecastLocation = forecastRequest.locationCode;
        }
        // The day count is read from a string resource. A non-numeric value throws
        // NumberFormatException here, and the sun and warning requests are then never sent.
        String forecastDays = forecastRepository.context.getString(R.string.future_forecast_days);
        int days = Integer.parseInt(forecastDays);
        ForecastCallback forecastListener = new ForecastCallback(forecastCallback, forecastRepository, forecastRequest);
        Context forecastContext = forecastRepository.context;
        // 3 and 10 select the matching endpoints, and any other value falls back to 15 days. For
        // example, a configured 7 still requests 15, so only 3, 10 and 15 get exactly the
        // configured count.
        if (days != 3) {
            if (days != 10) {
                QWeather.getWeather15D(forecastContext, forecastLocation, forecastListener);
            } else {
                QWeather.getWeather10D(forecastContext, forecastLocation, forecastListener);
            }
        } else {
            QWeather.getWeather3D(forecastContext, forecastLocation, forecastListener);
        }

        // 获取当天的日出和日落数据
        AstronomySunRepository sunRepository = viewModel.sunRepository;
        app.weather.request.LocationEntity sunRequest = new app.weather.request.LocationEntity(location.autoLocation,
                location.id,
                location.locationCode,
                Double.parseDouble(location.latitude),
                Double.parseDouble(location.longitude),
                location.name);
        WeatherNowErrorCallback sunCallback = new WeatherNowErrorCallback(viewModel, context);
        String sunLocation = sunRequest.autoLocation ? sunRequest.longitude + "," + sunRequest.latitude : sunRequest.locationCode;
        // Today's date from the device clock in its default time zone, written as four-digit year,
        // two-digit month and two-digit day with no separators.
        String date = new DateTime().toString("yyyyMMdd");
        QWeather.getSun(sunRepository.context, sunLocation, date, new SunResultListener(sunCallback, sunRepository, sunRequest));

        // 获取天气预警数据
        WeatherWarningRepository warningRepository = viewModel.warningRepository;
        app.weather.request.LocationEntity warningRequest = new app.weather.request.LocationEntity(location.autoLocation,
                location.id,
                location.locationCode,
                Double.parseDouble(location.latitude),
                Double.parseDouble(location.longitude),
                location.name);
        WeatherNowErrorCallback warningCallback = new WeatherNowErrorCallback(viewModel, context);
        String warningLocation = warningRequest.autoLocation ? warningRequest.longitude + "," + warningRequest.latitude : warningRequest.locationCode;
        // All seven requests are only started, not awaited, so their results may arrive in any
        // order and after this method returns.
        QWeather.getWarning(warningRepository.context, warningLocation, new WarningCallback(warningCallback, warningRepository, warningRequest));
    }

}
