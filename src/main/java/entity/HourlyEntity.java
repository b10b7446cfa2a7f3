/*
 * Holds one stored hour of a place's forecast as a plain mutable row filled in by the constructor;
 * createdAt and updatedAt stamp the row itself, apart from the forecast hour in time.
 */
package entity;

import java.math.BigDecimal;
import java.util.Date;

/** The forecast of one hour for a location (table hourly). */
public final class HourlyEntity {
    public int id;
    public int locationId;
    public Date time;
    /**
     * BigDecimal keeps decimals exact, but its equals also compares scale, so 3.5 and 3.50 are not
     * equal.
     */
    public BigDecimal temperature;
    public String icon;
    public String text;
    public String windDirection;
    public String windScale;
    public Date createdAt;
    public Date updatedAt;

    public HourlyEntity(int id, int locationId, Date time, BigDecimal temperature, String icon, String text,
            String windDirection, String windScale, Date createdAt, Date updatedAt) {
        this.id = id;
        this.locationId = locationId;
        this.time = time;
        this.temperature = temperature;
        this.icon = icon;
        this.text = text;
        this.windDirection = windDirection;
        this.windScale = windScale;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
