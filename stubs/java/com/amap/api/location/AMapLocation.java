// Stand-in for the AMap location SDK (stubs/; a device is not rebuilt): one position fix with its
// address.
package com.amap.api.location;

public final class AMapLocation {
    public final double latitude;
    public final double longitude;
    public final String name;
    public final String province;
    public final String city;
    public final String district;

    public AMapLocation(double latitude, double longitude, String name, String province, String city,
            String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
