/*
 * Holds the context, coroutine scope and dispatcher it is given, plus the warning DAO taken from
 * the shared AppDataBase instance. It only stores these and runs no queries itself.
 */
package app.weather.store;

import android.content.Context;

import com.elrero.weather.repository.AppDataBase;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * 天气预警仓库
 * @description 天气预警仓库，管理天气预警信息的持久化存储
 */
public final class WeatherWarningRepository {
    /**
     * 上下文对象，用于访问应用程序资源和类
     */
    public final Context context;

    /**
     * 天气预警数据访问对象，提供对天气预警信息的存取操作
     */
    public final WeatherWarningDao weatherWarningDao;

    /**
     * 协程调度器，用于指定任务的执行线程
     */
    public final CoroutineDispatcher dispatcher;

    /**
     * 协程作用域，用于管理协程的生命周期
     */
    public final CoroutineScope scope;



    /**
     * 构造函数，初始化仓库对象
     * @param context 应用程序上下文
     */
    public WeatherWarningRepository(Context context, CoroutineScope scope, CoroutineDispatcher dispatcher) {
        // A null dispatcher throws here before any field is set; context and scope are not
        // checked.
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.context = context;
        this.scope = scope;
        this.dispatcher = dispatcher;
        AppDataBase.Provider companion = AppDataBase.provider;
        // Only the application context reaches getInstance, never the context that was passed in.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.weatherWarningDao = companion.getInstance(applicationContext).getWeatherWarningDao();
    }



    /**
     * A constant 0, assigned in the static block below.
     */
    public static final int UNSET;

    static {
        UNSET = 0;
    }


}
