/*
 * Connects the SearchView to LocationDialogFragment.search. A submit searches at once, while each
 * text change clears everything pending on the fragment's main-thread handler and posts a new
 * DebouncedSearch after debounceDelay milliseconds. As a result, only the last change in a quick
 * burst of typing keeps its delayed task.
 */
package app.location;

import android.os.Handler;
import android.widget.SearchView;

import app.lambda.DebouncedSearch;

/** 搜索查询监听器 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final LocationDialogFragment fragment;
    public final long debounceDelay;

    public SearchQueryListener(LocationDialogFragment fragment, long debounceDelay) {
        this.fragment = fragment;
        this.debounceDelay = debounceDelay;
    }

    /** 提交查询触发立即搜索 */
    @Override
    public boolean onQueryTextSubmit(String q) {
        // A null query is consumed without searching.
        if (q == null) return true;
        LocationDialogFragment.search(fragment, q);
        // Returning true marks the submit as handled, so the SearchView takes no default action.
        return true;
    }

    /** 文本变化触发防抖搜索 */
    @Override
    public boolean onQueryTextChange(String q) {
        if (q == null) return true;
        // 清除未执行的延迟任务
        fragment.handler.removeCallbacksAndMessages(null);

        // 延迟执行搜索
        Handler h = fragment.handler;
        Runnable task = new DebouncedSearch(fragment, q);
        h.postDelayed(task, debounceDelay);
        return true;
    }
}
