/*
 * Holds one saved place as a mutable row, all copied in by the constructor: its coordinates, the
 * names shown for it, the code used to ask for its weather, and row timestamps.
 */
package entity;

import java.util.Date;

/**
 * A place the weather is shown for: the auto-located one or one picked in the search. latitude
 * and longitude are kept as the decimal text the services give.
 */
public final class LocationEntity {
    public int id;
    public boolean autoLocation;
    public String latitude;
    public String longitude;
    public String name;
    public String city;
    public String province;
    public String district;
    /**
     * For a place picked from a city search, this is the id the search returned, and that place's
     * weather requests carry it.
     */
    public String locationCode;
    public Date createdAt;
    public Date updatedAt;

    public LocationEntity(int id, boolean autoLocation, String latitude, String longitude, String name,
            String city, String province, String district, String locationCode, Date createdAt, Date updatedAt) {
        this.id = id;
        this.autoLocation = autoLocation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.city = city;
        this.province = province;
        this.district = district;
        this.locationCode = locationCode;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
