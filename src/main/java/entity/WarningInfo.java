/*
 * Holds one stored weather warning for a place as a mutable row, all copied in by the constructor:
 * its ids, sender, start and end, status, level, kind and text. Implementing Serializable lets a
 * whole WarningInfo pass through Java serialization, since its field types (int, String and Date)
 * all serialize.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

/** A weather warning issued for a location (table weather_warning). */
public final class WarningInfo implements Serializable {
    public int id;
    public int locationId;
    public String warningId;
    public String sender;
    public Date pubTime;
    public String title;
    public Date startTime;
    public Date endTime;
    public String status;
    public String level;
    public String type;
    public String typeName;
    public String text;
    public Date createdAt;
    public Date updatedAt;

    public WarningInfo(int id, int locationId, String warningId, String sender, Date pubTime, String title,
            Date startTime, Date endTime, String status, String level, String type, String typeName, String text,
            Date createdAt, Date updatedAt) {
        this.id = id;
        this.locationId = locationId;
        this.warningId = warningId;
        this.sender = sender;
        this.pubTime = pubTime;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.level = level;
        this.type = type;
        this.typeName = typeName;
        this.text = text;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the public type field, for callers that need a method rather than a field.
     */
    public String getType() {
        return type;
    }
}
