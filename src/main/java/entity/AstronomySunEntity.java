/*
 * A mutable row object for the astronomy_sun table: fields are public and non-final, so callers
 * can fill or change them directly.
 */
package entity;

import java.util.Date;

/** Today's sunrise and sunset of a location (table astronomy_sun). */
public final class AstronomySunEntity {
    public int id;
    public int locationId;
    public Date sunrise;
    /**
     * Both times may be null, since the table's sunrise and sunset columns allow it.
     */
    public Date sunset;
    public Date createdAt;
    public Date updatedAt;

    public AstronomySunEntity(int id, int locationId, Date sunrise, Date sunset, Date createdAt, Date updatedAt) {
        this.id = id;
        this.locationId = locationId;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
