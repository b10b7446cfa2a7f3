package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of location_search_result_recycle_item: a is the row, b its place name. */
public final class LocationSearchResultRecycleItemBinding {
    public final ConstraintLayout a;
    public final TextView b;

    public LocationSearchResultRecycleItemBinding(ConstraintLayout a, TextView b) {
        this.a = a;
        this.b = b;
    }
}
