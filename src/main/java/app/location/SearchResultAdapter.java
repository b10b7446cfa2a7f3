/*
 * Shows geo lookup results, one text row per LocationItem, and reports the chosen item to a
 * SearchResultListener. Items count as the same row when their ids match, and their content is
 * compared with full equality, so a new list with the same ids but changed fields rebinds rows
 * instead of replacing them. onCreateViewHolder inflates and binds each row by hand and attaches
 * the click listener. onBindViewHolder builds the row text and gives only the last row an extra
 * bottom margin.
 */
package app.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elrero.weather.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.weather.model.LocationItem;
import databinding.LocationSearchResultRecycleItemBinding;

/** 搜索结果适配器 */
public final class SearchResultAdapter extends ListAdapter {

    /**
     * Receives the selected item; the dialog passes OnLocationSelectedCallback, which saves it.
     */
    public final SearchResultListener listener;

    public interface SearchResultListener {
        /**
         * 地点被选中时的回调
         * @param item 选中的地点
         */
        void onSelected(LocationItem item);
    }

    public SearchResultAdapter(SearchResultListener listener) {
        super(
                new DiffUtil.ItemCallback() {
                    // 按完整内容比较
                    @Override
                    public boolean areContentsTheSame(Object oldItem, Object newItem) {
                        // Relies on LocationItem equality; Intrinsics.areEqual also handles nulls.
                        return Intrinsics.areEqual((LocationItem) oldItem, (LocationItem) newItem);
                    }

                    // 按id比较是否同一地点
                    @Override
                    public boolean areItemsTheSame(Object oldItem, Object newItem) {
                        LocationItem oldLocation = (LocationItem) oldItem;
                        LocationItem newLocation = (LocationItem) newItem;
                        // Items with equal ids are the same row, including when both ids are null.
                        return Intrinsics.areEqual(oldLocation.id, newLocation.id);
                    }
                }
        );
        this.listener = listener;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row RecyclerView layout
        // params without adding it to the parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_search_result_recycle_item, parent, false);
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewLocationName);
        // Fails fast with the resource name if the row layout lacks the name TextView.
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(R.id.textViewLocationName);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LocationSearchResultRecycleItemBinding binding = new LocationSearchResultRecycleItemBinding((ConstraintLayout) view, textView);
        SearchResultViewHolder holder = new SearchResultViewHolder(binding);
        // The click listener is set once per created holder rather than on every bind.
        binding.root.setOnClickListener(new ActionClickListener(holder, this));
        return holder;
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder viewHolder, int position
    ) {
        SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
        // 获取当前项的数据
        LocationItem item = (LocationItem) this.getCurrentList().get(position);
        // 拼接非空的名称和地区文本
        LocationSearchResultRecycleItemBinding binding = holder.binding;
        // Order is name, adm2, adm1, country. For example, parts "A", "", "C", "D" keep three
        // entries and produce "A,C,D".
        String[] texts = new String[] {item.name, item.adm2, item.adm1, item.country};
        TextView nameView = binding.textViewLocationName;
        List parts = CollectionsKt.listOf(texts);
        Collection nonEmptyParts = new ArrayList();
        Iterator iterator = parts.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            String it = (String) element;
            // Every part must be non-null, since length() is called on each.
            if (it.length() > 0) {
                nonEmptyParts.add(element);
            }
        }

        // A limit of -1 means no truncation, so the "..." marker never appears.
        nameView.setText(CollectionsKt.joinToString((Iterable) nonEmptyParts, ",", "", "", -1, "...", null));
        // 最后一项的底部边距取根视图的顶部边距
        if (position == this.getItemCount() - 1) {
            ViewGroup.LayoutParams layoutParams = binding.root.getLayoutParams();
            GridLayoutManager.LayoutParams gridParams = layoutParams instanceof GridLayoutManager.LayoutParams ? (GridLayoutManager.LayoutParams)layoutParams : null;
            if (gridParams != null) {
                ViewGroup root = binding.root;
                ViewGroup.LayoutParams rootParams = root.getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams = rootParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)rootParams : null;
                gridParams.bottomMargin = marginParams != null ? marginParams.topMargin : 0;
            }
        } else if (binding.root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // A recycled row that was the last one loses its extra bottom margin.
            ((ViewGroup.MarginLayoutParams) binding.root.getLayoutParams()).bottomMargin = 0;
        }
    }

    // 搜索结果视图持有者类
    public static final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the row binding so onBindViewHolder reaches the TextView without another lookup.
         */
        public final LocationSearchResultRecycleItemBinding binding;

        public SearchResultViewHolder(LocationSearchResultRecycleItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
