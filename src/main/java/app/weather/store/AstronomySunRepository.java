package app.weather.store;

import android.content.Context;

import com.elrero.weather.repository.AppDataBase;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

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
    public final CoroutineDispatcher dispatcher;

    public final CoroutineScope scope;



    /** @param context 上下文
     * @param scope 协程作用域
     * @param dispatcher 协程调度器
     */
    public AstronomySunRepository(Context context, CoroutineScope scope, CoroutineDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.context = context;
        this.scope = scope;
        this.dispatcher = dispatcher;
        // Only the application context reaches getInstance; the DAO kept is the one that
        // getAstronomySunDao returns.
        AppDataBase.Provider companion = AppDataBase.provider;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.astronomySunDao = companion.getInstance(applicationContext).getAstronomySunDao();
    }

    public static final int UNSET;

    static {
        UNSET = 0;
    }
}
