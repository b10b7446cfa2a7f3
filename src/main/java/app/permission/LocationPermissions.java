/*
 * Groups the fine and coarse location permissions for a single request; the private constructor
 * blocks instances.
 */
package app.permission;

import android.Manifest;

/** The permissions that locating the device needs. */
public final class LocationPermissions {
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private LocationPermissions() {
    }
}
