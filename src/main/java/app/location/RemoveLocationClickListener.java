/*
 * Runs when the user confirms removing a location. It collects the ids of all stored locations,
 * sends them with the chosen id as the removeLocation fragment result, and closes the dialog.
 */
package app.location;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import entity.LocationEntity;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import viewdata.LocationItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 移除按钮点击监听器
 */
public final class RemoveLocationClickListener implements DialogInterface.OnClickListener {

    public final LocationDialogFragment fragment;
    public final LocationItem item;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        LocationDialogFragment fragment = this.fragment;
        LocationItem item = this.item;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");

        LiveData<List<LocationEntity>> liveData = fragment.allWeatherLocationLiveData;
        List list = null;
        if (liveData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("allWeatherLocationLiveData");
            throw null;
        }
        // getValue returns null until the LiveData holds a value; in that case an empty list is
        // sent instead.
        List<LocationEntity> entities = liveData.getValue();
        if (entities != null) {
            ArrayList arrayList = new ArrayList<Integer>(CollectionsKt.collectionSizeOrDefault(entities, 10));
            list = arrayList;
            Iterator it = entities.iterator();
            while (it.hasNext()) {
                // Only ids are kept: for stored entities with ids 3, 5 and 8, the list becomes [3,
                // 5, 8], in the LiveData's order.
                arrayList.add(Integer.valueOf(((LocationEntity) it.next()).id));
            }
        }
        if (list == null) {
            list = EmptyList.INSTANCE;
        }

        // The removed location's id and the full id list travel together, so the receiver sees the
        // set of locations as it stood before the removal.
        Pair[] pairs = new Pair[] {new Pair<>("locationId", item.id), new Pair<>("allLocationIdList", list)};
        Bundle bundle = BundleKt.bundleOf(pairs);
        FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
        parentFragmentManager.setFragmentResult("removeLocation", bundle);
        // The dialog closes after the result is posted, in the same order as when a location is
        // chosen.
        fragment.dismiss();
    }

    public RemoveLocationClickListener(LocationDialogFragment locationDialogFragment, LocationItem locationItem) {
        this.fragment = locationDialogFragment;
        this.item = locationItem;
    }
}
