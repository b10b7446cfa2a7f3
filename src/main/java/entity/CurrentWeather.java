/*
 * A mutable row of the now table with public, non-final fields. temperature is a BigDecimal
 * although its column is TEXT.
 */
package entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The current conditions of a location (table now). located is true when they were fetched for
 * the device's own position.
 */
public final class CurrentWeather {
    public int id;
    public int locationId;
    /**
     * Maps to the NOT NULL INTEGER column located; as a primitive boolean it cannot be null.
     */
    public boolean located;
    public Date updateTime;
    public String text;
    public BigDecimal temperature;
    public String windScale;
    public String windDirection;
    /**
     * Wind, humidity and visibility stay as strings, as their TEXT columns hold them, so no
     * parsing happens here.
     */
    public String humidity;
    public String visibility;
    public Date createdAt;
    public Date updatedAt;

    public CurrentWeather(int id, int locationId, boolean located, Date updateTime, String text,
            BigDecimal temperature, String windScale, String windDirection, String humidity,
            String visibility, Date createdAt, Date updatedAt) {
        this.id = id;
        this.locationId = locationId;
        this.located = located;
        this.updateTime = updateTime;
        this.text = text;
        this.temperature = temperature;
        this.windScale = windScale;
        this.windDirection = windDirection;
        this.humidity = humidity;
        this.visibility = visibility;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
