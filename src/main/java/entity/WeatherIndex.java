/*
 * Holds one stored life index for a place as a mutable row: which index it is, its level, its text
 * and row timestamps. getType returns the type field for callers that need a method.
 */
package entity;

import java.util.Date;

/** One life index of the day for a location (table indices). level is the index's own scale. */
public final class WeatherIndex {
    public int id;
    public int locationId;
    public String type;
    public String level;
    public String text;
    public Date createdAt;
    public Date updatedAt;

    public WeatherIndex(int id, int locationId, String type, String level, String text, Date createdAt,
            Date updatedAt) {
        this.id = id;
        this.locationId = locationId;
        this.type = type;
        this.level = level;
        this.text = text;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getType() {
        return type;
    }
}
