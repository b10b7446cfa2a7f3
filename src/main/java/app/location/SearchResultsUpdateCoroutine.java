/*
 * Submits a list of search results to the dialog's search adapter and shows the result list only
 * when that list has entries. It reads searchResultAdapter and binding from the fragment, so it
 * must run on the main thread after onViewCreated has created them. submitList computes its diff
 * against the old list asynchronously, while visibility is set right away from the new list's
 * size.
 */
package app.location;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.weather.model.LocationItem;

/** 搜索结果更新协程 */
@DebugMetadata(
        c = "com.elrero.weather.ui.LocationDialogFragment$updateSearchResult$1",
        f = "LocationDialogFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SearchResultsUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /** 宿主Fragment引用 */
    public final LocationDialogFragment fragment;

    /** 搜索结果列表 */
    public final List<LocationItem> results;

    public SearchResultsUpdateCoroutine(LocationDialogFragment fragment, List<LocationItem> results, Continuation<? super SearchResultsUpdateCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown before the adapter or views are touched.
        ResultKt.throwOnFailure(result);

        // 更新适配器数据
        ListAdapter adapter = fragment.searchResultAdapter;
        // An empty list still replaces the old items, so the rows are cleared as well as hidden.
        adapter.submitList(results);

        // 控制列表可见性
        if (results.isEmpty())
            fragment.binding.recyclerViewSearchResult.setVisibility(View.GONE);
        else
            fragment.binding.recyclerViewSearchResult.setVisibility(View.VISIBLE);

        return Unit.INSTANCE;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Recreates the coroutine for a new completion, keeping the same fragment and result list.
        return (Continuation) (new SearchResultsUpdateCoroutine(fragment, results, (Continuation) completion));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Runs the body immediately on the calling thread with Unit, since it never suspends.
        SearchResultsUpdateCoroutine coroutine = new SearchResultsUpdateCoroutine(fragment, results, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
