package app.weather.store;

import android.content.Context;

import com.elrero.weather.repository.AppDataBase;

import u4.s_2;
import u4.u_2;

/**
 * 日出日落仓库
 * @description 日出日落仓库
 */
public final class AstronomySunRepository {
    public final Context context;

    public final AstronomySunDao astronomySunDao;

    /**
     * SunResultListener reads scope and dispatcher to launch SunUpdateTask.
     */
    public final s_2 dispatcher;

    public final u_2 scope;



    /** @param context 上下文
     * @param scope 协程作用域
     * @param dispatcher 协程调度器
     */
    public AstronomySunRepository(Context context, u_2 scope, s_2 dispatcher) {
        w3.a_2.e(dispatcher, "dispatcher");
        this.context = context;
        this.scope = scope;
        this.dispatcher = dispatcher;
        // Only the application context reaches getInstance; the DAO kept is the one that
        // getWeatherDao returns.
        AppDataBase.Companion companion = AppDataBase.Companion;
        Context applicationContext = context.getApplicationContext();
        w3.a_2.d(applicationContext, "context.applicationContext");
        this.astronomySunDao = companion.getInstance(applicationContext).getWeatherDao();
    }

    public static final int UNSET;

    static {
        UNSET = 0;
    }
}
