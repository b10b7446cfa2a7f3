/*
 * Runs on the main dispatcher after a searched location has been inserted. It publishes the new
 * row's ID, the location's name and an autoLocated flag of false to the dialog's parent fragment
 * manager under the "changeLocation" key, then dismisses the dialog. SaveLocationCoroutine
 * launches it with the ID returned by the insert. The result is published before dismiss because
 * getParentFragmentManager throws once the fragment is no longer attached to a manager.
 */
package app.location;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.weather.model.LocationItem;

/**
 * 地点切换协程：把保存后的地点交给父Fragment并关闭对话框
 * @see SaveLocationCoroutine 保存完成后启动
 */
@DebugMetadata(
        c = "com.elrero.weather.ui.LocationDialogFragment$initView$2$onSelected$1$1",
        f = "LocationDialogFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ChangeLocationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /** 保存后得到的地点ID */
    public final int locationId;

    /** 选中的地点数据 */
    public final LocationItem location;

    /** 宿主Fragment引用 */
    public final LocationDialogFragment fragment;

    public ChangeLocationCoroutine(int id, LocationItem item, LocationDialogFragment fragment, Continuation<? super ChangeLocationCoroutine> completion) {
        // Arity 2 matches the Function2 shape of scope plus continuation; completion is null when
        // an instance is only handed to launch as a template.
        super(2, (Continuation) completion);
        this.locationId = id;
        this.location = item;
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value is a failure, so nothing is published after an error.
        ResultKt.throwOnFailure(result);

        // 通过FragmentResult传递数据
        Bundle bundle = BundleKt.bundleOf(
                new Pair<>("locationId", Boxing.boxInt(locationId)),       // 地点ID
                new Pair<>("name", location.name),                // 地点名称
                new Pair<>("autoLocated", Boxing.boxBoolean(false))  // 自动定位标记
        );

        // 传递数据给父Fragment
        fragment.getParentFragmentManager().setFragmentResult("changeLocation", bundle);

        // 关闭搜索对话框
        fragment.dismiss();
        return Unit.INSTANCE;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance bound to the given completion, carrying over the same ID,
        // location and fragment; the value argument is ignored.
        return (Continuation) (new ChangeLocationCoroutine(locationId, location, fragment, (Continuation) completion));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Runs the body directly on the calling thread with Unit, which works because
        // invokeSuspend has no suspension point.
        ChangeLocationCoroutine coroutine = new ChangeLocationCoroutine(locationId, location, fragment, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
