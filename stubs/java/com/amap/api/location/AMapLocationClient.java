// Stand-in for the AMap location SDK (stubs/; a device is not rebuilt). startLocation() delivers
// one AMapLocation made from the platform LocationManager's last known fix and the address that
// android.location.Geocoder gives for it, on the main thread. Without a fix nothing is delivered.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public final class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    /** The SDK asks for the privacy notice to be shown and agreed to; the stand-in needs neither. */
    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Empty in this stub, since startLocation() delivers one fix and leaves nothing running; the
     * SDK's stopLocation() ends ongoing locating.
     */
    public void stopLocation() {
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        for (String provider : manager.getProviders(false)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                fix = last;
            }
        }
        // Here the listener is never called without a fix, while the SDK calls onLocationChanged
        // with a location that carries an error code.
        if (fix == null) {
            Log.w("AMapLocationClient", "no last known location");
            return;
        }
        Location found = fix;
        AMapLocationListener target = listener;
        new Thread(() -> {
            Address address = null;
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(found.getLatitude(), found.getLongitude(), 1);
                address = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
            } catch (IOException e) {
                Log.w("AMapLocationClient", "no address for the fix", e);
            }
            AMapLocation location = address == null
                    ? new AMapLocation(found.getLatitude(), found.getLongitude(), "", "", "", "")
                    : new AMapLocation(found.getLatitude(), found.getLongitude(), text(address.getFeatureName()),
                            text(address.getAdminArea()), text(address.getLocality()), text(address.getSubLocality()));
            new Handler(Looper.getMainLooper()).post(() -> target.onLocationChanged(location));
        }, "amap-location").start();
    }

    private static String text(String part) {
        return part == null ? "" : part;
    }
}
