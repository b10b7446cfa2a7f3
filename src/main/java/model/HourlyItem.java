/*
 * Holds one hour of the hourly strip for display, immutable once built. equals and hashCode
 * compare all ten fields, so an item matches another only when the hour, every temperature and
 * every text agree.
 */
package model;

import org.joda.time.DateTime;

import java.util.Objects;

/**
 * One hour of the hourly strip, with its neighbours' temperatures (null at the ends) and the
 * strip's highest and lowest temperatures.
 */
public final class HourlyItem {
    public final DateTime time;
    public final int temp;
    public final Integer previousTemp;
    public final Integer nextTemp;
    public final int maxTemp;
    public final int minTemp;
    public final String icon;
    public final String text;
    public final String windDirection;
    public final String windScale;

    public HourlyItem(DateTime time, int temp, Integer previousTemp, Integer nextTemp, int maxTemp, int minTemp,
            String icon, String text, String windDirection, String windScale) {
        this.time = time;
        this.temp = temp;
        this.previousTemp = previousTemp;
        this.nextTemp = nextTemp;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.icon = icon;
        this.text = text;
        this.windDirection = windDirection;
        this.windScale = windScale;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HourlyItem)) {
            return false;
        }
        HourlyItem item = (HourlyItem) other;
        // The ints are compared with ==, but the boxed neighbours use Objects.equals. With == two
        // Integer objects compare by reference, so two separately boxed 200s could differ, while
        // Objects.equals compares values and treats two nulls as equal.
        return Objects.equals(time, item.time) && temp == item.temp && Objects.equals(previousTemp, item.previousTemp)
                && Objects.equals(nextTemp, item.nextTemp) && maxTemp == item.maxTemp && minTemp == item.minTemp
                && Objects.equals(icon, item.icon) && Objects.equals(text, item.text)
                && Objects.equals(windDirection, item.windDirection) && Objects.equals(windScale, item.windScale);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the int fields and hashes a null neighbour as 0, which matches
        // equals.
        return Objects.hash(time, temp, previousTemp, nextTemp, maxTemp, minTemp, icon, text, windDirection, windScale);
    }
}
