/*
 * Reacts to the two actions of the selected-locations list in LocationDialogFragment. One removes
 * a location after confirmation; the other chooses a location, reports it to the parent fragment
 * manager as a fragment result, and then closes the dialog.
 */
package app.location;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ListAdapter;

import com.elrero.weather.R;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import viewdata.LocationItem;

/**
 * LocationSelectedAdapter的通讯监听器
 */
public final class LocationActionListener implements LocationSelectedAdapter.OnLocationClickListener {

    public final LocationDialogFragment fragment;

    @Override
    public void onRemoveClick(LocationItem item) {
        ListAdapter adapter = this.fragment.selectedResultAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedResultAdapter");
            throw null;
        }

        // At least one location must remain: with a count of 1 the user only gets a toast, while a
        // count of 2 or more opens the confirmation dialog.
        if (!(adapter.getItemCount() > 1)) {
            Context context = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            String msg = this.fragment.getString(R.string.weather_location_remove_at_least_one_location);
            Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.weather_location_remove_at_least_one_location)");
            Context context2 = context.getApplicationContext();
            Toast.makeText(context2, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext(), R.style.Dialog_ConfirmCancel);
        builder.setTitle(this.fragment.getString(R.string.weather_location_remove_dialog_title));
        builder.setMessage(this.fragment.getString(R.string.weather_location_remove_dialog_message));
        // Confirmation sits on the negative button and runs RemoveLocationClickListener; the
        // positive button, labelled cancel, has no listener and simply closes the dialog.
        builder.setNegativeButton(this.fragment.getString(R.string.dialog_confirm), new RemoveLocationClickListener(this.fragment, item));
        builder.setPositiveButton(this.fragment.getString(R.string.dialog_cancel), null);
        builder.show();
        return;
    }

    @Override
    public void onItemClick(LocationItem item) {
        Pair[] pairs = new Pair[] {new Pair<>("locationId", item.id), new Pair<>("name", item.name), new Pair<>("autoLocated", item.autoLocated)};
        Bundle bundle = BundleKt.bundleOf(pairs);
        FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
        // A listener registered for the changeLocation key on the parent manager receives the id,
        // name and autoLocated flag; the dialog is dismissed only after the result is set.
        parentFragmentManager.setFragmentResult("changeLocation", bundle);
        this.fragment.dismiss();
    }

    public LocationActionListener(LocationDialogFragment locationDialogFragment) {

        this.fragment = locationDialogFragment;
    }
}
