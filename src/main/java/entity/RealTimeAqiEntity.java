/*
 * Holds one stored air-quality reading for a place as a mutable row; its index, level and category
 * are kept as text, not numbers.
 */
package entity;

import java.util.Date;

/** The real-time air quality of a location (table real_time_aqi). */
public final class RealTimeAqiEntity {
    public int id;
    public int locationId;
    public Date pubTime;
    /**
     * Being text, a reading such as "62" compares as a string, not as a number.
     */
    public String aqi;
    public String level;
    public String category;
    public Date createdAt;
    public Date updatedAt;

    public RealTimeAqiEntity(int id, int locationId, Date pubTime, String aqi, String level, String category,
            Date createdAt, Date updatedAt) {
        this.id = id;
        this.locationId = locationId;
        this.pubTime = pubTime;
        this.aqi = aqi;
        this.level = level;
        this.category = category;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
