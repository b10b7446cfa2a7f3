/*
 * Holds one search-result row's root and name view, both public and final and set once by the
 * constructor.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of location_search_result_recycle_item: the row and its place name. */
public final class LocationSearchResultRecycleItemBinding {
    public final ConstraintLayout root;
    public final TextView textViewLocationName;

    public LocationSearchResultRecycleItemBinding(ConstraintLayout root, TextView textViewLocationName) {
        this.root = root;
        this.textViewLocationName = textViewLocationName;
    }
}
