/*
 * Builds a fresh app environment per test and launches MainActivity on demand. The constructor
 * clears process-wide singletons, opens a new database, fills the JsonServer with weather answers
 * and stores the light theme. save() seeds locations, and start() then builds the activity. The
 * accessors walk from the activity to the nav host's first child fragment, its binding and its
 * dialogs. Call save and any preference writes before start, and close when done.
 */
package com.elrero.weather;

import static com.elrero.weather.TestSupport.answerWeather;
import static com.elrero.weather.TestSupport.io;
import static com.elrero.weather.TestSupport.waitUntil;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.impl.WorkManagerImpl;

import com.elrero.weather.repository.AppDataBase;
import com.elrero.weather.ui.WeatherFragment;

import java.lang.reflect.Field;
import java.util.List;

import databinding.FragmentWeatherBinding;
import entity.LocationEntity;
import prefs.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as a user starts it, MainActivity, against an in-process weather server that answers
 * with TestSupport.answerWeather; the stored theme is light, as the sun answers it should be.
 */
public final class RunningApp implements AutoCloseable {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is a field initializer, so the server property is already set before the constructor
     * body runs.
     */
    public final JsonServer server = new JsonServer();
    public final AppDataBase db;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    public RunningApp() throws Exception {
        // The view model factory and WorkManager keep the first application they are given, and
        // each test has its own.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Field workManager = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        workManager.setAccessible(true);
        workManager.set(null, null);
        // Also drops any delegate handed to WorkManagerImpl, so getInstance cannot return it.
        WorkManagerImpl.setDelegate(null);
        // Without this, getInstance would hand back an earlier test's database instead of one for
        // this application.
        AppDataBase.instance = null;
        db = AppDataBase.provider.getInstance(app);
        answerWeather(server);
        PreferenceStore.INSTANCE.putString(app, "playful_theme", "current_theme", "light", true);
    }

    /** Saves the places and selects the first, as an earlier start would have left them. */
    public List<Long> save(LocationEntity... places) throws Exception {
        // The insert runs off the main thread through io, and ids come back in argument order, so
        // ids.get(0) is the first place passed; calling with no places throws at get(0).
        List<Long> ids = io(() -> db.getAlertDao().insert(places));
        PreferenceStore.INSTANCE.putString(app, "playful_weather", "selectedLocationId", String.valueOf(ids.get(0)), true);
        return ids;
    }

    public RunningApp start() {
        // setup() drives create, start, resume and visible, so the activity is on screen when this
        // returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return this;
    }

    public WeatherFragment weather() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // This assumes the weather screen is the nav host's first child, and the cast fails on any
        // other destination.
        return (WeatherFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    public FragmentWeatherBinding screen() {
        return weather().binding;
    }

    /** Waits until the main screen shows the given temperature text. */
    public void waitForTemperature(String text) throws InterruptedException {
        // screen() is looked up again on every poll, so a recreated fragment is seen;
        // contentEquals compares the shown CharSequence by content.
        waitUntil("the temperature " + text, () -> text.contentEquals(screen().forcastMain.textViewTemp.getText()));
    }

    /** A dialog the weather screen shows, by its tag, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T dialog(String tag) {
        // Because the cast is unchecked, a wrong T fails only where the caller uses the result.
        return (T) weather().getParentFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void close() {
        server.close();
        // Drops the singleton so the next test opens its own database.
        AppDataBase.instance = null;
    }
}
