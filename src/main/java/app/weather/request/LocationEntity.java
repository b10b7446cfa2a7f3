/*
 * Plain immutable holder whose fields are all set once by the constructor; nothing here checks
 * whether the code or the coordinates are filled in.
 */
package app.weather.request;

/**
 * The place one weather request is made for, copied from the stored location: auto-located places
 * are asked for by longitude and latitude, the others by their location code.
 */
public final class LocationEntity {
    public final boolean autoLocation;
    /**
     * The stored location's id; ForecastCallback writes it as the location_id of every forecast
     * row it saves.
     */
    public final int id;
    public final String locationCode;
    public final double latitude;
    public final double longitude;
    public final String name;

    public LocationEntity(boolean autoLocation, int id, String locationCode, double latitude, double longitude,
            String name) {
        this.autoLocation = autoLocation;
        this.id = id;
        this.locationCode = locationCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }
}
