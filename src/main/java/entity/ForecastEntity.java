/*
 * A mutable row of the daily table, one day of forecast for one location: date marks the day, and
 * tempMax and tempMin give its range as BigDecimal, though their columns are TEXT.
 */
package entity;

import java.math.BigDecimal;
import java.util.Date;

/** The forecast of one day for a location (table daily). */
public final class ForecastEntity {
    public int id;
    public int locationId;
    public Date date;
    public BigDecimal tempMax;
    public BigDecimal tempMin;
    /**
     * There is no night icon to match textNight; only iconDay is kept.
     */
    public String textDay;
    public String textNight;
    public String iconDay;
    public Date createdAt;
    public Date updatedAt;

    public ForecastEntity(int id, int locationId, Date date, BigDecimal tempMax, BigDecimal tempMin,
            String textDay, String textNight, String iconDay, Date createdAt, Date updatedAt) {
        this.id = id;
        this.locationId = locationId;
        this.date = date;
        this.tempMax = tempMax;
        this.tempMin = tempMin;
        this.textDay = textDay;
        this.textNight = textNight;
        this.iconDay = iconDay;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
