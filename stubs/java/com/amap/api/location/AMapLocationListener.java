// Stand-in for the AMap location SDK (stubs/; a device is not rebuilt).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
