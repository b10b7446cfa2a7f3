/*
 * Hand-writes a Parcel in the layout ExtendableSavedState reads: super state, key count, keys,
 * then one bundle per key. It reads that parcel, writes the result back and reads the copy, so the
 * round trip must keep every value and every key-to-bundle pairing.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    private static Bundle bundle(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    private static ExtendableSavedState read(Parcel parcel) {
        // Both parcels are read from the start, because writing leaves the position at the end.
        parcel.setDataPosition(0);
        return ExtendableSavedState.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void readsTheSuperStateAndKeyedBundlesAndWritesThemBackInTheSameOrder() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bundle("super", 1), 0);
        // The count, 2, matches the lengths of the key and bundle arrays; keys pair with bundles
        // by position, so first goes with a and second with b.
        parcel.writeInt(2);
        parcel.writeStringArray(new String[]{"first", "second"});
        parcel.writeTypedArray(new Bundle[]{bundle("a", 10), bundle("b", 20)}, 0);
        ExtendableSavedState state = read(parcel);

        Parcel copy = Parcel.obtain();
        state.writeToParcel(copy, 0);
        ExtendableSavedState again = read(copy);

        assertEquals(1, ((Bundle) again.getSuperState()).getInt("super"));
        assertEquals(2, again.states.size());
        assertEquals(10, again.states.get("first").getInt("a"));
        assertEquals(20, again.states.get("second").getInt("b"));
        parcel.recycle();
        copy.recycle();
    }
}
