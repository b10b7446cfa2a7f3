/*
 * Turns WarningItem values into rows that show a warning's title, its publish time and its text.
 * The row's three views go into a RecycleItemBinding in the order publish time, content, title,
 * and onBindViewHolder fills them through firstView, secondView and thirdView. DiffUtil matches
 * items by id and redraws a row when the items are not equal. When the list uses a
 * GridLayoutManager, the last row gets a bottom margin equal to its top margin.
 */
package app.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elrero.weather.R;

import bindings.RecycleItemBinding;
import kotlin.jvm.internal.Intrinsics;
import viewdata.WarningItem;

public final class WarningDetailAdapter extends ListAdapter<WarningItem, WarningDetailAdapter.WarningViewHolder> {
    public WarningDetailAdapter() {
        super(new DiffUtil.ItemCallback<WarningItem>() {
            @Override
            public boolean areContentsTheSame(WarningItem oldItem, WarningItem newItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(WarningItem oldItem, WarningItem newItem) {
                // Ids are compared with the null-safe Intrinsics.areEqual, so two items with null
                // ids count as the same row.
                return Intrinsics.areEqual(oldItem.id, newItem.id);
            }
        });
    }

    @Override
    public final void onBindViewHolder(WarningViewHolder holder, int i) {
        WarningItem warningItem = getItem(i);
        Context context = holder.itemView.getContext();
        RecycleItemBinding recycleItemBinding = holder.binding;
        // The publish time is formatted with date and time to the second and becomes the argument
        // of the warning_pub_time string.
        String pubTime = warningItem.pubTime.toString("yyyy-MM-dd HH:mm:ss");
        ((TextView) recycleItemBinding.thirdView).setText(warningItem.title);
        TextView textView = (TextView) recycleItemBinding.firstView;
        textView.setText(context.getString(R.string.warning_pub_time, pubTime));
        ((TextView) recycleItemBinding.secondView).setText(warningItem.content);
        // The last item gets a bottom margin equal to its top margin
        if (i == getItemCount() - 1) {
            ViewGroup.LayoutParams layoutParams = recycleItemBinding.getRoot().getLayoutParams();
            // Only GridLayoutManager params get the margin; any other params end the bind with the
            // margin unchanged.
            boolean z2 = layoutParams instanceof GridLayoutManager.LayoutParams;
            GridLayoutManager.LayoutParams gridParams = null;
            if (!z2) {
                layoutParams = null;
            }
            if (layoutParams instanceof GridLayoutManager.LayoutParams) {
                gridParams = (GridLayoutManager.LayoutParams) layoutParams;
            }
            if (gridParams == null) {
                return;
            }
            View root = recycleItemBinding.getRoot();
            ViewGroup.LayoutParams layoutParams2 = root.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = null;
            if (!(layoutParams2 instanceof ViewGroup.MarginLayoutParams)) {
                layoutParams2 = null;
            }
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams2;
            // The same params object is read twice, so the bottom margin copies the top one: an
            // 8-pixel top margin gives an 8-pixel bottom margin.
            gridParams.bottomMargin = marginLayoutParams != null ? marginLayoutParams.topMargin : 0;
        } else if (recycleItemBinding.getRoot().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // A recycled row that was the last one loses its extra bottom margin.
            ((ViewGroup.MarginLayoutParams) recycleItemBinding.getRoot().getLayoutParams()).bottomMargin = 0;
        }
    }

    @Override
    public final WarningViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.warning_detail_recycle_item, parent, false);
        // i2 follows the id being looked up, so the exception names the first view the layout
        // lacks.
        int i2 = R.id.textViewPubTime;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewPubTime);
        if (textView != null) {
            i2 = R.id.textViewWarningContent;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewWarningContent);
            if (textView2 != null) {
                i2 = R.id.textViewWarningTitle;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewWarningTitle);
                if (textView3 != null) {
                    // The views go into the binding in the order that onBindViewHolder relies on:
                    // publish time first, content second, title third.
                    return new WarningViewHolder(new RecycleItemBinding((LinearLayout) inflate, textView, textView2, textView3));
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final class WarningViewHolder extends RecyclerView.ViewHolder {

        public final RecycleItemBinding binding;

        public WarningViewHolder(RecycleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
