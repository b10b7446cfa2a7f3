/*
 * Immutable value holding the seven text fields of one search result, compared by value so that
 * hashing and list diffing treat two rows with equal fields as the same row.
 */
package app.weather.model;

import java.util.Objects;

/** One city search result; an empty id marks the "not found" row. */
public final class LocationItem {
    public final String id;
    public final String name;
    public final String lat;
    public final String lon;
    public final String adm2;
    public final String adm1;
    public final String country;

    public LocationItem(String id, String name, String lat, String lon, String adm2, String adm1, String country) {
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.adm2 = adm2;
        this.adm1 = adm1;
        this.country = country;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof LocationItem)) {
            return false;
        }
        LocationItem item = (LocationItem) other;
        // Objects.equals accepts null on either side, so two rows that both have null in the same
        // field still match.
        return Objects.equals(id, item.id) && Objects.equals(name, item.name) && Objects.equals(lat, item.lat)
                && Objects.equals(lon, item.lon) && Objects.equals(adm2, item.adm2) && Objects.equals(adm1, item.adm1)
                && Objects.equals(country, item.country);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal rows always produce equal
        // hash codes.
        return Objects.hash(id, name, lat, lon, adm2, adm1, country);
    }
}
