/*
 * Posts a notification with tomorrow's forecast for the stored location. doWork reads the
 * location, sends it to QWeather.getWeather3D and returns at once. The listener later picks the
 * daily entry dated one day after the device's current date and fills a string resource with it.
 * It creates the shared notification channel on Android 8.0 and above and hands title, text and a
 * tap intent to NotificationHelper. Failures along this path are only logged.
 */
package com.elrero.weather.schedule

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.weather.store.AstronomySunStore
import com.elrero.weather.MainActivity
import com.elrero.weather.R
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.qweather.sdk.view.QWeather
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import util.DateEquality
import notification.NotificationHelper

/**
 * Des: 执行[明天天气预报提醒]的后台任务
 */
class RemindTomorrowWeatherWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    private val locator = AstronomySunStore(applicationContext)

    override fun doWork(): Result {
        Log.i(TAG, "开始执行[明天天气预报提醒]任务")
        // No stored location ends the run with success before any request is made. Otherwise the
        // query string is built longitude first, as "longitude,latitude".
        val location = locator.queryLocation(true) ?: run {
            Log.i(TAG, "当前没有自动定位的地区信息")
            return Result.success()
        }
        // 地理位置
        val locationId = "${location.longitude},${location.latitude}"
        // 天气信息
        QWeather.getWeather3D(applicationContext, locationId, object : QWeather.OnResultWeatherDailyListener {
            override fun onSuccess(dailyBean: WeatherDailyBean) {
                val code = dailyBean.code
                // Any code other than Code.OK stops the listener after logging, so no notification
                // appears for this run.
                if (code != Code.OK) {
                    Log.e(TAG, "获取逐天天气失败, 错误代码:${code.code}, 详情:${code.txt}")
                    return
                }
                // plusDays(1) rolls over month and year ends, so the last day of a month yields
                // the first of the next. The forecast must include that day, or the lookup below
                // finds nothing.
                val tomorrow = LocalDate().plusDays(1)
                // The first entry whose fxDate, read as yyyy-MM-dd, matches tomorrow wins. A null
                // result stops the listener after logging.
                val tomorrowForecast: WeatherDailyBean.DailyBean? = dailyBean.daily.find {
                    val fxDate = LocalDate.parse(it.fxDate, DateTimeFormat.forPattern("yyyy-MM-dd"))
                    DateEquality.isSameDay(tomorrow, fxDate)
                }
                if (tomorrowForecast == null) {
                    Log.e(TAG, "获取逐天天气失败, 未获取到当天预报信息")
                    return
                }
                // Four arguments fill the placeholders: city, day text, minimum and maximum
                // temperature. Unlike the today worker, no night text is passed.
                val content = this@RemindTomorrowWeatherWorker.applicationContext.getString(
                        R.string.schedule_weather_remind_tomorrow,
                        location.city,
                        tomorrowForecast.textDay,
                        tomorrowForecast.tempMin,
                        tomorrowForecast.tempMax
                )
                Log.i(TAG, "天气提醒内容:${content}")

                applicationContext.run {
                    // CHANNEL
                    val channelId = getString(R.string.notification_daily_remind_channel_id)
                    val channelName = getString(R.string.notification_daily_remind_channel_name)
                    val channelDesc = getString(R.string.notification_daily_remind_channel_desc)
                    // The channel id and settings match the today worker's, so both workers post
                    // to one channel. Re-creating it with the same id on each run adds no
                    // duplicate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
                            description = channelDesc
                        }
                        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.createNotificationChannel(channel)
                    }
                    // NOTIFICATION
                    NotificationHelper.showNotification(this,
                            icon = R.mipmap.ic_launcher_round, channelId = channelId,
                            title = this@RemindTomorrowWeatherWorker.applicationContext.getString(R.string.schedule_weather_remind_tomorrow_tile),
                            content = content,
                            // Notify ID
                            notificationId = R.string.notification_daily_remind_tomorrow_notify_id,
                            // PendingIntent
                            pendingIntent = PendingIntent.getActivity(
                                    this@RemindTomorrowWeatherWorker.applicationContext,
                                    0,
                                    Intent(this@RemindTomorrowWeatherWorker.applicationContext, MainActivity::class.java).apply {
                                        // CLEAR_TOP with SINGLE_TOP removes activities above an
                                        // existing MainActivity and hands it the intent through
                                        // onNewIntent. This PendingIntent sets FLAG_IMMUTABLE from
                                        // API 23 but, unlike the today worker, does not set
                                        // FLAG_UPDATE_CURRENT.
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    }, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0,
                            )
                    )
                }
            }

            override fun onError(p: Throwable?) {
                Log.e(TAG, "获取逐天天气失败", p)
            }
        }
        )
        // This is returned before any callback runs, so success is reported even when the fetch
        // later fails.
        return Result.success()
    }

    companion object {
        private const val TAG = "RemindTomorrowWeatherWorker"
    }
}
