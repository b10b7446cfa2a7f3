/*
 * Holds the location dialog's views as public final fields: the back image, the search field with
 * its results list, the list of selected places with its label and edit text, and the layout
 * pieces that position them. Each is set once by the constructor.
 */
package databinding;

import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of fragment_location_dialog: city search and saved places. */
public final class LocationDialogBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout constraintLayout3;
    public final Guideline guideline3;
    public final ImageView imgBack;
    public final RecyclerView recyclerViewSearchResult;
    public final RecyclerView recyclerViewSelectedLocation;
    public final SearchView searchView;
    public final TextView textViewEditLocation;
    public final TextView textViewSeletedLabel;

    /**
     * Two RecyclerViews and two ConstraintLayouts sit side by side in the parameters; swapping
     * recyclerViewSearchResult and recyclerViewSelectedLocation would compile and show each list
     * in the other's place.
     */
    public LocationDialogBinding(ConstraintLayout root, ConstraintLayout constraintLayout3, Guideline guideline3,
            ImageView imgBack, RecyclerView recyclerViewSearchResult, RecyclerView recyclerViewSelectedLocation,
            SearchView searchView, TextView textViewEditLocation, TextView textViewSeletedLabel) {
        this.root = root;
        this.constraintLayout3 = constraintLayout3;
        this.guideline3 = guideline3;
        this.imgBack = imgBack;
        this.recyclerViewSearchResult = recyclerViewSearchResult;
        this.recyclerViewSelectedLocation = recyclerViewSelectedLocation;
        this.searchView = searchView;
        this.textViewEditLocation = textViewEditLocation;
        this.textViewSeletedLabel = textViewSeletedLabel;
    }
}
