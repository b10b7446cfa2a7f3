// Stand-in for the QWeather SDK (stubs/). Each call sends an HTTP GET to the weather server that
// the system property qweather.server names (default: this machine, http://localhost:8088),
// parses the JSON answer with Gson and calls the listener on the main thread: onSuccess with the
// answer, whatever its code, or onError when the request or the parsing fails.
package com.qweather.sdk.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.indices.IndicesBean;
import com.qweather.sdk.bean.sunmoon.SunBean;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class QWeather {
    public static final String SERVER_PROPERTY = "qweather.server";

    private static final Gson GSON = new Gson();

    private static final ExecutorService REQUESTS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "qweather");
        thread.setDaemon(true);
        return thread;
    });

    private QWeather() {
    }

    public interface OnResultWeatherNowListener {
        void onError(Throwable throwable);

        void onSuccess(WeatherNowBean bean);
    }

    public interface OnResultWeatherHourlyListener {
        void onError(Throwable throwable);

        void onSuccess(WeatherHourlyBean bean);
    }

    public interface OnResultWeatherDailyListener {
        void onError(Throwable throwable);

        void onSuccess(WeatherDailyBean bean);
    }

    public interface OnResultIndicesListener {
        void onError(Throwable throwable);

        void onSuccess(IndicesBean bean);
    }

    public interface OnResultAirNowListener {
        void onError(Throwable throwable);

        void onSuccess(AirNowBean bean);
    }

    public interface OnResultSunListener {
        void onError(Throwable throwable);

        void onSuccess(SunBean bean);
    }

    public interface OnResultWarningListener {
        void onError(Throwable throwable);

        void onSuccess(WarningBean bean);
    }

    public interface OnResultGeoListener {
        void onError(Throwable throwable);

        void onSuccess(GeoBean bean);
    }

    private interface Delivery<T> {
        void deliver(T bean, Throwable error);
    }

    /**
     * The context argument is ignored here and in every other request of this stub, and no key or
     * initialisation is needed first, unlike the QWeather SDK, which must be initialised with its
     * key before any request.
     */
    public static void getWeatherNow(Context context, String location, OnResultWeatherNowListener listener) {
        get(query("weather/now", location), WeatherNowBean.class, (bean, error) -> {
            if (error != null) listener.onError(error); else listener.onSuccess(bean);
        });
    }

    public static void getWeather24Hourly(Context context, String location, OnResultWeatherHourlyListener listener) {
        get(query("weather/24h", location), WeatherHourlyBean.class, (bean, error) -> {
            if (error != null) listener.onError(error); else listener.onSuccess(bean);
        });
    }

    public static void getWeather3D(Context context, String location, OnResultWeatherDailyListener listener) {
        getDaily("weather/3d", location, listener);
    }

    public static void getWeather10D(Context context, String location, OnResultWeatherDailyListener listener) {
        getDaily("weather/10d", location, listener);
    }

    public static void getWeather15D(Context context, String location, OnResultWeatherDailyListener listener) {
        getDaily("weather/15d", location, listener);
    }

    private static void getDaily(String path, String location, OnResultWeatherDailyListener listener) {
        get(query(path, location), WeatherDailyBean.class, (bean, error) -> {
            if (error != null) listener.onError(error); else listener.onSuccess(bean);
        });
    }

    /** Null entries of types are skipped. */
    public static void getIndices1D(Context context, String location, Lang lang, List<IndicesType> types,
            OnResultIndicesListener listener) {
        StringBuilder codes = new StringBuilder();
        for (IndicesType type : types) {
            if (type != null) {
                codes.append(codes.length() == 0 ? "" : ",").append(type.getCode());
            }
        }
        Uri.Builder uri = query("indices/1d", location).appendQueryParameter("type", codes.toString())
                .appendQueryParameter("lang", lang.getCode());
        get(uri, IndicesBean.class, (bean, error) -> {
            if (error != null) listener.onError(error); else listener.onSuccess(bean);
        });
    }

    public static void getAirNow(Context context, String location, Lang lang, OnResultAirNowListener listener) {
        get(query("air/now", location).appendQueryParameter("lang", lang.getCode()), AirNowBean.class, (bean, error) -> {
            if (error != null) listener.onError(error); else listener.onSuccess(bean);
        });
    }

    /** date is yyyyMMdd. */
    public static void getSun(Context context, String location, String date, OnResultSunListener listener) {
        get(query("astronomy/sun", location).appendQueryParameter("date", date), SunBean.class, (bean, error) -> {
            if (error != null) listener.onError(error); else listener.onSuccess(bean);
        });
    }

    public static void getWarning(Context context, String location, OnResultWarningListener listener) {
        get(query("warning/now", location), WarningBean.class, (bean, error) -> {
            if (error != null) listener.onError(error); else listener.onSuccess(bean);
        });
    }

    /** A null range searches everywhere. */
    public static void getGeoCityLookup(Context context, String location, Range range, int number, Lang lang,
            OnResultGeoListener listener) {
        Uri.Builder uri = query("geo/city/lookup", location).appendQueryParameter("number", String.valueOf(number))
                .appendQueryParameter("lang", lang.getCode());
        if (range != null) {
            uri.appendQueryParameter("range", range.getCode());
        }
        get(uri, GeoBean.class, (bean, error) -> {
            if (error != null) listener.onError(error); else listener.onSuccess(bean);
        });
    }

    private static Uri.Builder query(String path, String location) {
        return Uri.parse(System.getProperty(SERVER_PROPERTY, "http://localhost:8088")).buildUpon()
                .appendEncodedPath(path).appendQueryParameter("location", location);
    }

    private static <T> void get(Uri.Builder uri, Class<T> type, Delivery<T> delivery) {
        String url = uri.build().toString();
        REQUESTS.execute(() -> {
            T bean = null;
            Throwable error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    bean = GSON.fromJson(reader, type);
                } finally {
                    connection.disconnect();
                }
                if (bean == null) {
                    throw new IOException("Empty answer from " + url);
                }
            } catch (Exception e) {
                error = e;
            }
            T result = bean;
            Throwable failure = error;
            new Handler(Looper.getMainLooper()).post(() -> delivery.deliver(result, failure));
        });
    }
}
