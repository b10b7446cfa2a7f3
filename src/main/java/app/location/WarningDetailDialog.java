/*
 * Shows a full-screen dialog fragment with a title, a back icon and a list of weather warnings.
 * The two-argument constructor keeps the title and warnings both in fields and in the fragment
 * arguments. onCreate reads them back from the arguments, so a dialog recreated through the
 * no-argument constructor gets the same data, and then sets the full-screen style. onCreateView
 * inflates the layout into the binding field and sets the window animation. onViewCreated wires
 * the back icon to DismissClickListener, sets the title, and feeds the warnings, converted to
 * WarningItem values, to a WarningDetailAdapter.
 */
package app.location;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elrero.weather.R;

import java.util.ArrayList;
import java.util.List;

import bindings.RecycleItemBinding;
import entity.WarningInfo;
import org.joda.time.DateTime;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import viewdata.WarningItem;

public final class WarningDetailDialog extends DialogFragment {

    public static final int DEFAULT_FLAGS = 0;

    public String title;

    public List<WarningInfo> warnings;

    /**
     * Assigned in onCreateView and read in onViewCreated, which the fragment calls afterwards.
     */
    public RecycleItemBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so the root view's layout_ attributes from the XML are not
        // applied.
        View inflate = inflater.inflate(R.layout.fragment_warning_detail_dialog, null, false);
        int i = R.id.imageViewBack;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewBack);
        if (imageView != null) {
            i = R.id.recycleViewWarning;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycleViewWarning);
            if (recyclerView != null) {
                i = R.id.textViewWarningDialogTitle;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewWarningDialogTitle);
                if (textView != null) {
                    this.binding = new RecycleItemBinding((LinearLayout) inflate, imageView, recyclerView, textView);
                    Dialog dialog = getDialog();
                    // If either the dialog or its window is null, the animation is skipped.
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setWindowAnimations(R.style.DialogAnimationWarning);
                        }
                    }
                    RecycleItemBinding recycleItemBinding = this.binding;
                    if (recycleItemBinding != null) {
                        LinearLayout root = recycleItemBinding.getRoot();
                        return root;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecycleItemBinding recycleItemBinding = this.binding;
        if (recycleItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        recycleItemBinding.firstView.setOnClickListener(new DismissClickListener(this));
        ((TextView) recycleItemBinding.thirdView).setText(this.title);
        WarningDetailAdapter warningDetailAdapter = new WarningDetailAdapter();
        RecyclerView recyclerView = (RecyclerView) recycleItemBinding.secondView;
        recyclerView.setAdapter(warningDetailAdapter);
        // A one-column grid lays the rows out like a vertical list and gives each row the
        // GridLayoutManager params that WarningDetailAdapter needs to add the last row's bottom
        // margin.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        recyclerView.setNestedScrollingEnabled(false);
        // Dividers are drawn between the rows of the vertical list.
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        // warnings must be non-null here, since it is iterated.
        List<WarningInfo> list = this.warnings;
        // The new list is sized from the warnings' size, or 10 if the value is not a Collection.
        ArrayList<WarningItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (WarningInfo warningInfo : list) {
            // Id, publish time, title and text are passed to WarningItem in that order, with the
            // time wrapped in a Joda DateTime.
            arrayList.add(new WarningItem(warningInfo.id, new DateTime(warningInfo.pubTime), warningInfo.title, warningInfo.text));
        }
        // ListAdapter diffs the list against any earlier one in the background before it updates
        // the rows.
        warningDetailAdapter.submitList(arrayList);
    }

    public WarningDetailDialog(String title, List<WarningInfo> list) {
        super();
        this.title = title;
        this.warnings = list;
        // Kept in the arguments, which the fragment manager hands back when it recreates the dialog.
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        // The list is copied into an ArrayList because putSerializable needs a Serializable value;
        // each WarningInfo must itself be serializable for the state to be saved.
        arguments.putSerializable("warnings", new ArrayList<>(list));
        setArguments(arguments);
    }

    /** The form the fragment manager recreates the dialog with, after a rotation or a restore. */
    public WarningDetailDialog() {
        super();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // no-argument constructor works only when the fragment manager restores the arguments.
        this.title = requireArguments().getString("title");
        this.warnings = (List<WarningInfo>) requireArguments().getSerializable("warnings");
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }
}
