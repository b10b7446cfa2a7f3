/*
 * Receives each new list of stored locations and maps it, in the same order, to one LocationItem
 * row per entity. It copies the id, auto-location flag, name, province, city and district, then
 * submits the whole new list to the fragment's selectedResultAdapter.
 */
package app.lambda;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.location.LocationDialogFragment;
import entity.LocationEntity;
import viewdata.LocationItem;

/** Shows the saved places as rows of the dialog's saved list. */
public final class WeatherLocationsObserver implements Observer<List<LocationEntity>> {
    public final LocationDialogFragment fragment;

    public WeatherLocationsObserver(LocationDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<LocationEntity> locations) {
        // The list is sized to the input because each entity yields exactly one row.
        List<LocationItem> rows = new ArrayList<>(locations.size());
        for (LocationEntity location : locations) {
            rows.add(new LocationItem(location.id, location.autoLocation, location.name, location.province,
                    location.city, location.district));
        }
        fragment.selectedResultAdapter.submitList(rows);
    }
}
