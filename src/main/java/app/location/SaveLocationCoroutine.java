/*
 * Inserts the chosen location through the store held by the shared WeatherViewModel. It then
 * launches ChangeLocationCoroutine on the main dispatcher with the generated ID.
 * OnLocationSelectedCallback starts it on the IO dispatcher, so the DAO call runs off the main
 * thread while the follow-up UI work switches back to main. The entity is built by the caller, and
 * the LocationItem is kept alongside it because ChangeLocationCoroutine reads its name.
 */
package app.location;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import entity.LocationEntity;
import app.weather.model.LocationItem;
import app.weather.store.AstronomySunStore;
import app.weather.viewmodel.WeatherViewModel;

/**
 * 保存地点并触发切换协程
 * @see OnLocationSelectedCallback 回调触发
 */
@DebugMetadata(
        c = "com.elrero.weather.ui.LocationDialogFragment$initView$2$onSelected$1",
        f = "LocationDialogFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SaveLocationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /** 宿主Fragment引用 */
    public final LocationDialogFragment fragment;

    /** 地点实体 */
    public final LocationEntity entity;

    /** 原始搜索结果 */
    public final LocationItem location;

    public SaveLocationCoroutine(LocationDialogFragment fragment, LocationEntity entity, LocationItem location, Continuation<? super SaveLocationCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.entity = entity;
        this.location = location;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown before anything is inserted.
        ResultKt.throwOnFailure(result);

        // 保存地点并获取ID
        WeatherViewModel model = (WeatherViewModel) fragment.viewModel.getValue();
        LocationEntity newEntity = entity;

        AstronomySunStore store = model.locationStore;
        // insert returns a collection of row IDs; the first is read as a long and narrowed to int,
        // which keeps only the low 32 bits of larger values. An empty result makes first throw
        // NoSuchElementException, which ends this coroutine before any UI change.
        int id = (int) ((Number) CollectionsKt.first(store.dao.insert(newEntity))).longValue();

        // 在主线程启动切换协程
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
        // Launched in the fragment's lifecycle scope, so the UI step is cancelled if the fragment
        // is destroyed first; this coroutine returns without waiting for it.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ChangeLocationCoroutine(id, location, fragment, null));

        return Unit.INSTANCE;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Recreates the coroutine for a new completion with the same fragment, entity and item.
        return (Continuation) (new SaveLocationCoroutine(fragment, entity, location, (Continuation) completion));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        SaveLocationCoroutine coroutine = new SaveLocationCoroutine(fragment, entity, location, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
