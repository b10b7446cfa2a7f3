/*
 * Handles three unrelated click actions in one View.OnClickListener: toggling remove mode on the
 * selected-locations list of LocationDialogFragment, forwarding a tapped search result to the
 * listener of SearchResultAdapter, and opening RewardVideoActivity from a WeatherFragment. Each
 * constructor stores two objects in first and second and fixes type. onClick casts those objects
 * back according to type, so the argument classes each constructor pairs with its type must stay
 * in step with the switch.
 */
package app.location;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrero.weather.R;
import com.elrero.weather.ui.WeatherFragment;
import com.elrero.weather.ui.ad.RewardVideoActivity;

import databinding.LocationDialogBinding;
import app.weather.model.LocationItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * 编辑按钮、搜索结果条目和激励视频按钮的点击监听器
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the edit toggle, 1 for a search result row, and any
     * other value, here 2, for the reward video button.
     */
    public final int type;
    public final Object first;
    public final Object second;


    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                LocationDialogFragment fragment = (LocationDialogFragment) first;
                LocationDialogBinding dialogBinding = (LocationDialogBinding) second;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialogBinding, "$this_apply");

                LocationSelectedAdapter adapter = fragment.selectedResultAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedResultAdapter");
                    throw null;
                }
                // The new mode is the opposite of the adapter's current one. If showRemove is
                // false, editing becomes true, the label switches to the cancel text and the rows
                // then show their remove buttons.
                boolean editing = !adapter.showRemove;
                TextView textView = dialogBinding.textViewEditLocation;
                String string = fragment.getString(editing ? R.string.weather_location_cancel : R.string.weather_location_edit);
                textView.setText(string);
                // 更新Adapter的数据，则会重新绑定item的按钮文案
                LocationSelectedAdapter selectedResultAdapter = fragment.selectedResultAdapter;
                if (selectedResultAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedResultAdapter");
                    throw null;
                }

                selectedResultAdapter.showRemove = editing;
                // A full refresh is used because the flag affects every visible row, not a single
                // item.
                selectedResultAdapter.notifyDataSetChanged();
                return;
            case 1:
                RecyclerView.ViewHolder holder = (SearchResultAdapter.SearchResultViewHolder) first;
                SearchResultAdapter searchAdapter = (SearchResultAdapter) second;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(searchAdapter, "this$0");

                // Read at click time rather than captured at bind time, so the position reflects
                // later inserts and removals.
                final int position = holder.getAdapterPosition();
                // NO_POSITION means the holder no longer has a position, for example after
                // removal, so the click is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                LocationItem locationItem = (LocationItem) searchAdapter.getCurrentList().get(position);
                // An empty id marks the placeholder row GeoResultListener builds when the search
                // returns no list, so tapping it does nothing.
                boolean isEmpty = locationItem.id.length() == 0;
                // 如果是“无结果”，就不进入监听方法
                if (!isEmpty) {
                    SearchResultAdapter.SearchResultListener listener = searchAdapter.listener;
                    // With no listener attached, the click is dropped silently.
                    if (listener != null) {
                        listener.onSelected(locationItem);
                    }
                }
                return;
            default:
                Context context = (Context) first;
                WeatherFragment weatherFragment = (WeatherFragment) second;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(weatherFragment, "this$0");
                Intent intent = new Intent(context, RewardVideoActivity.class);
                // The activity is launched through the fragment, so the fragment must be attached
                // to its activity when the button is tapped.
                weatherFragment.startActivity(intent);
                return;
        }
    }

    public ActionClickListener(SearchResultAdapter.SearchResultViewHolder searchResultViewHolder, SearchResultAdapter searchResultAdapter) {
        this.first = searchResultViewHolder;
        this.second = searchResultAdapter;
        this.type = 1;
    }

    public ActionClickListener(Context context, WeatherFragment weatherFragment) {

        this.first = context;
        this.second = weatherFragment;
        this.type = 2;
    }

    public ActionClickListener(LocationDialogFragment locationDialogFragment, LocationDialogBinding locationDialogFragmentBinding) {
        this.first = locationDialogFragment;
        this.second = locationDialogFragmentBinding;
        this.type = 0;
    }
}
