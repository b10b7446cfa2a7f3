/*
 * Turns a list of LocationItem values into RecyclerView rows, each showing a place name, an
 * auto-located icon and a remove icon. onCreateViewHolder inflates a row, puts its three views
 * into a RecycleItemBinding, and attaches ItemClickListener instances built from the adapter and
 * the holder to the remove icon and to the whole row. onBindViewHolder then fills the row from the
 * item at its position and reads the showRemove flag at bind time. DiffUtil treats two items as
 * the same row when their ids match, and redraws the row when the items are not equal.
 */
package app.location;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elrero.weather.R;

import java.util.ArrayList;
import java.util.Arrays;

import bindings.RecycleItemBinding;
import kotlin.jvm.internal.Intrinsics;
import viewdata.LocationItem;

public final class LocationSelectedAdapter extends ListAdapter<LocationItem, LocationSelectedAdapter.LocationViewHolder> {

    public final OnLocationClickListener listener;

    /**
     * Read only in onBindViewHolder, so a change affects rows bound afterwards; rows already on
     * screen keep their old remove-icon visibility until they are rebound.
     */
    public boolean showRemove;

    /** While set, remove clicks are ignored. */
    public boolean autoLocated;

    public LocationSelectedAdapter(OnLocationClickListener listener) {
        // Ids are compared with == and contents with the null-safe Intrinsics.areEqual, so an item
        // that keeps its id but changes its city stays the same row and is rebound in place rather
        // than removed and inserted.
        super(new DiffUtil.ItemCallback<LocationItem>() {
            @Override
            public boolean areContentsTheSame(LocationItem oldItem, LocationItem newItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(LocationItem oldItem, LocationItem newItem) {
                return oldItem.id == newItem.id;
            }
        });
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(LocationViewHolder holder, int i) {
        String string;
        LocationItem item = getItem(i);
        RecycleItemBinding recycleItemBinding = holder.binding;
        // A GONE icon takes no space.
        if (this.showRemove) {
            recycleItemBinding.secondView.setVisibility(View.VISIBLE);
        } else {
            recycleItemBinding.secondView.setVisibility(View.GONE);
        }
        // Auto-located items show only province and city and drop empty parts: province "A" with
        // city "" gives "A", and when both are empty the default string resource is shown instead
        // of blank text.
        if (item.autoLocated) {
            Iterable<String> parts = Arrays.asList(item.province, item.city);
            ArrayList<String> arrayList = new ArrayList<>();
            for (String part : parts) {
                // Each part must be non-null, since length() is called on it.
                if (part.length() > 0) {
                    arrayList.add(part);
                }
            }
            String joined = TextUtils.join("-", arrayList);
            if (joined.length() == 0) {
                joined = holder.itemView.getContext().getString(R.string.weather_location_selected_empty_default);
            }
            string = joined;
        } else {
            // Other items join province, city and district with no fallback: "A", "" and "C" give
            // "A-C", and three empty parts give an empty name.
            Iterable<String> parts2 = Arrays.asList(item.province, item.city, item.district);
            ArrayList<String> arrayList2 = new ArrayList<>();
            for (String part : parts2) {
                if (part.length() > 0) {
                    arrayList2.add(part);
                }
            }
            string = TextUtils.join("-", arrayList2);
        }
        ((TextView) recycleItemBinding.thirdView).setText(string);
        // The auto-located icon is shown only for auto-located items and otherwise takes no space.
        recycleItemBinding.firstView.setVisibility(item.autoLocated ? View.VISIBLE : View.GONE);
        // The last item gets a bottom margin equal to its top margin
        if (i == getItemCount() - 1) {
            ViewGroup.LayoutParams layoutParams = recycleItemBinding.getRoot().getLayoutParams();
            // The margin changes only when the row sits in a GridLayoutManager; any other params
            // end the bind here and leave the margin as it is.
            boolean z = layoutParams instanceof GridLayoutManager.LayoutParams;
            GridLayoutManager.LayoutParams gridParams = null;
            if (!z) {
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
            // Both reads return the same params object, which is a MarginLayoutParams subclass, so
            // a row with a 12-pixel top margin gets a 12-pixel bottom margin.
            gridParams.bottomMargin = marginLayoutParams != null ? marginLayoutParams.topMargin : 0;
        } else if (recycleItemBinding.getRoot().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // A recycled row that was the last one loses its extra bottom margin.
            ((ViewGroup.MarginLayoutParams) recycleItemBinding.getRoot().getLayoutParams()).bottomMargin = 0;
        }
    }

    @Override
    public final LocationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating against the parent without attaching applies the row's layout attributes but
        // leaves adding the view to the RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_selected_location_recycle_item, parent, false);
        // i2 holds the id being looked up, so the exception below names the first view the layout
        // lacks.
        int i2 = R.id.imageViewAutoLocated;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewAutoLocated);
        if (imageView != null) {
            i2 = R.id.imageViewRemove;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewRemove);
            if (imageView2 != null) {
                i2 = R.id.textViewLocationName;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewLocationName);
                if (textView != null) {
                    RecycleItemBinding recycleItemBinding = new RecycleItemBinding((LinearLayout) inflate, imageView, imageView2, textView);
                    LocationViewHolder locationViewHolder = new LocationViewHolder(recycleItemBinding);
                    // Listeners are attached once per holder, not on each bind, so recycled rows
                    // keep them.
                    recycleItemBinding.secondView.setOnClickListener(new ItemClickListener(this, locationViewHolder));
                    recycleItemBinding.getRoot().setOnClickListener(new ItemClickListener(locationViewHolder, this));
                    return locationViewHolder;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final class LocationViewHolder extends RecyclerView.ViewHolder {

        public final RecycleItemBinding binding;

        public LocationViewHolder(RecycleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnLocationClickListener {
        void onItemClick(LocationItem locationItem);

        void onRemoveClick(LocationItem locationItem);
    }
}
