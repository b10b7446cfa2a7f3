/*
 * Posts a notification with today's forecast for the stored location. doWork reads the location,
 * sends it to QWeather.getWeather3D and returns at once, and the listener does the rest later. The
 * listener picks the daily entry dated today and fills a string resource with it. It then creates
 * the notification channel on Android 8.0 and above and passes title, text and a tap intent to
 * NotificationHelper. Failures along this path are only logged.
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
 * Des: 执行[当天天气预报提醒]的后台任务
 */
class RemindTodayWeatherWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    private val locator = AstronomySunStore(applicationContext)

    override fun doWork(): Result {
        Log.i(TAG, "开始执行[当天天气预报提醒]任务")
        // A null location ends the run with success and sends no request. Otherwise the query puts
        // longitude first, so longitude 10.5 and latitude 20.25 give "10.5,20.25".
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
                // A code other than Code.OK means there is no usable data, so the listener stops
                // after logging and no notification is shown.
                if (code != Code.OK) {
                    Log.e(TAG, "获取逐天天气失败, 错误代码:${code.code}, 详情:${code.txt}")
                    return
                }
                val today = LocalDate()
                // find returns the first entry whose fxDate, parsed as yyyy-MM-dd, falls on the
                // device's current date, or null if the response holds no such day.
                val todayForecast: WeatherDailyBean.DailyBean? = dailyBean.daily.find {
                    val fxDate = LocalDate.parse(it.fxDate, DateTimeFormat.forPattern("yyyy-MM-dd"))
                    DateEquality.isSameDay(today, fxDate)
                }
                if (todayForecast == null) {
                    Log.e(TAG, "获取逐天天气失败, 未获取到当天预报信息")
                    return
                }
                // Placeholders are filled in this order: city, day text, night text, minimum and
                // maximum temperature. The resource must expect the same five in that order.
                val content = this@RemindTodayWeatherWorker.applicationContext.getString(
                        R.string.schedule_weather_remind_today,
                        location.city,
                        todayForecast.textDay,
                        todayForecast.textNight,
                        todayForecast.tempMin,
                        todayForecast.tempMax
                )
                Log.i(TAG, "天气提醒内容:${content}")
                // The notification id is a string resource id that differs from the one the
                // tomorrow worker passes, while the channel id is shared between both workers.
                applicationContext.run {
                    // CHANNEL
                    val channelId = getString(R.string.notification_daily_remind_channel_id)
                    val channelName = getString(R.string.notification_daily_remind_channel_name)
                    val channelDesc = getString(R.string.notification_daily_remind_channel_desc)
                    // Channels exist only from API 26. Creating one with an existing id adds no
                    // duplicate, so doing it on every run is allowed and the channel is ready
                    // before posting.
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
                            title = this@RemindTodayWeatherWorker.applicationContext.getString(R.string.schedule_weather_remind_today_tile),
                            content = content,
                            // Notify ID
                            notificationId = R.string.notification_daily_remind_today_notify_id,
                            // PendingIntent
                            pendingIntent = PendingIntent.getActivity(
                                    this@RemindTodayWeatherWorker.applicationContext,
                                    0,
                                    Intent(this@RemindTodayWeatherWorker.applicationContext, MainActivity::class.java).apply {
                                        // SINGLE_TOP reuses a MainActivity already at the top
                                        // through onNewIntent. FLAG_IMMUTABLE is added only from
                                        // API 23, where it exists, and FLAG_UPDATE_CURRENT is
                                        // always set.
                                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    }, PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0,
                            )
                    )
                }
            }

            override fun onError(p: Throwable?) {
                Log.e(TAG, "获取逐天天气失败", p)
            }
        }
        )
        // This is returned right after the request is sent, before any callback runs, so the run
        // reports success whatever the fetch later returns.
        return Result.success()
    }

    companion object {
        private const val TAG = "RemindTodayWeatherWorker"
    }
}
