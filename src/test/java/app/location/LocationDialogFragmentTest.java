/*
 * Runs the whole app against its test server, whose answers are set per request path, and drives
 * the place dialog: searching with its typing delay, picking a result or a saved place, and
 * removing places. Each test starts with two saved places and the main screen already showing a
 * temperature. It checks the screen, the selection stored in SharedPreferences, and the database
 * rows.
 */
package app.location;

import static android.os.Looper.getMainLooper;
import static com.elrero.weather.TestSupport.io;
import static com.elrero.weather.TestSupport.place;
import static com.elrero.weather.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrero.weather.R;
import com.elrero.weather.RunningApp;

import java.time.Duration;
import java.util.List;

import entity.LocationEntity;
import prefs.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationDialogFragmentTest {
    /**
     * A lookup answer with one city; its id, 101020100, is what the picked place's weather request
     * and stored locationCode must carry.
     */
    private static final String FOUND = "{\"code\":\"200\",\"location\":[{\"id\":\"101020100\",\"name\":\"上海\",\"lat\":\"31.23\","
            + "\"lon\":\"121.47\",\"adm2\":\"上海\",\"adm1\":\"上海市\",\"country\":\"中国\"}]}";

    private RunningApp app;
    private List<Long> ids;

    @Before
    public void start() throws Exception {
        app = new RunningApp();
        // ids keeps the two rows' database ids in insert order, so ids.get(1) is the second place.
        ids = app.save(place(0, false, "北京"), place(0, false, "广州"));
        // Waiting for the shown temperature makes sure the first load has finished before any test
        // touches the screen.
        app.start().waitForTemperature("3.5°");
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * Opens the dialog from the location name and waits until the fragment has its binding and the
     * saved list has drawn rows, since these arrive asynchronously.
     */
    private LocationDialogFragment openDialog() throws InterruptedException {
        app.screen().linearLayoutLocationName.performClick();
        waitUntil("the location dialog", () -> {
            LocationDialogFragment dialog = app.dialog("locationDialog");
            return dialog != null && dialog.binding != null && dialog.binding.recyclerViewSelectedLocation.getChildCount() > 0;
        });
        return app.dialog("locationDialog");
    }

    private static View row(RecyclerView list, int position) {
        return list.getChildAt(position);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.textViewLocationName)).getText().toString();
    }

    private void waitForShown(String name) throws InterruptedException {
        waitUntil(name + " on the main screen", () -> name.contentEquals(app.screen().textViewLocation.getText()));
    }

    @Test
    public void aSearchWaitsOutTheTypingDelayShowsResultsOrNotFoundAndAPickedResultIsSavedAndShown() throws Exception {
        LocationDialogFragment dialog = openDialog();
        RecyclerView results = dialog.binding.recyclerViewSearchResult;
        app.server.answers.put("geo/city/lookup", "{\"code\":\"200\"}");

        dialog.binding.searchView.setQuery("火星", false);
        // After 400 ms of idle time no lookup has gone out, because the search waits longer than
        // that after typing before it asks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(app.server.asked("geo/city/lookup", null));
        waitUntil("the not-found row", () -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1);
        assertEquals("未找到相关城市", name(row(results, 0)));
        // Tapping the not-found row does nothing, and the dialog stays open.
        row(results, 0).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(app.dialog("locationDialog"));

        app.server.answers.put("geo/city/lookup", FOUND);
        dialog.binding.searchView.setQuery("上海", false);
        waitUntil("the result", () -> results.getChildCount() == 1 && name(row(results, 0)).startsWith("上海,"));
        // The result row joins the city's name, adm2, adm1 and country with commas.
        assertEquals("上海,上海,上海市,中国", name(row(results, 0)));
        row(results, 0).performClick();

        // Picking the result closes the dialog, shows the place, asks for its weather by its id
        // and stores it as the selection.
        waitForShown("上海");
        assertTrue(app.server.asked("weather/now", "101020100"));
        assertNull(app.dialog("locationDialog"));
        String selected = PreferenceStore.INSTANCE.getString(app.app, "playful_weather", "selectedLocationId");
        // The stored selection is the row id as text; parsing it and loading that row must give
        // the searched city's code.
        LocationEntity picked = io(() -> app.db.getAlertDao().getLocationById(Integer.parseInt(selected)));
        assertEquals("101020100", picked.locationCode);
    }

    @Test
    public void pickingASavedPlaceShowsIt() throws Exception {
        RecyclerView saved = openDialog().binding.recyclerViewSelectedLocation;
        waitUntil("both saved places", () -> saved.getChildCount() == 2);
        // Outside edit mode the remove icon is hidden.
        assertEquals(View.GONE, row(saved, 1).findViewById(R.id.imageViewRemove).getVisibility());

        row(saved, 1).performClick();

        waitForShown("广州");
        assertEquals(String.valueOf(ids.get(1)), PreferenceStore.INSTANCE.getString(app.app, "playful_weather", "selectedLocationId"));
    }

    @Test
    public void removingAsksFirstMovesTheSelectionOffTheShownPlaceAndKeepsTheLastOne() throws Exception {
        LocationDialogFragment dialog = openDialog();
        RecyclerView saved = dialog.binding.recyclerViewSelectedLocation;
        waitUntil("both saved places", () -> saved.getChildCount() == 2);
        // Tapping edit switches the list to edit mode, relabels the button and shows the remove
        // icons.
        dialog.binding.textViewEditLocation.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("完成", dialog.binding.textViewEditLocation.getText().toString());
        assertEquals(View.VISIBLE, row(saved, 0).findViewById(R.id.imageViewRemove).getVisibility());

        row(saved, 0).findViewById(R.id.imageViewRemove).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The row is still stored while the confirm dialog is open, so removal waits for the
        // answer.
        assertNotNull(io(() -> app.db.getAlertDao().getLocationById(ids.get(0).intValue())));
        // Here the negative button is the one that confirms the removal.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Removing the shown place switches the screen and the stored selection to the remaining
        // place and deletes the removed place's row.
        waitForShown("广州");
        waitUntil("the removal", () -> {
            try {
                return io(() -> app.db.getAlertDao().getLocationById(ids.get(0).intValue())) == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(String.valueOf(ids.get(1)), PreferenceStore.INSTANCE.getString(app.app, "playful_weather", "selectedLocationId"));

        LocationDialogFragment again = openDialog();
        again.binding.textViewEditLocation.performClick();
        shadowOf(getMainLooper()).idle();
        // With one place left, remove is refused with a toast and no new confirm dialog appears,
        // so the latest dialog is still the first one.
        row(again.binding.recyclerViewSelectedLocation, 0).findViewById(R.id.imageViewRemove).performClick();
        assertTrue(ShadowToast.showedToast("至少保留一个地点"));
        assertEquals(confirm, ShadowAlertDialog.getLatestAlertDialog());
    }
}
