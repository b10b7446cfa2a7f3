/*
 * Holds one day of the daily forecast for display, with every field final and set by the
 * constructor. equals and hashCode cover all six fields, so two days match only when the date,
 * both temperatures, both texts and the icon all match.
 */
package model;

import org.joda.time.LocalDate;

import java.util.Objects;

/** One day of the daily forecast, its temperatures as shown. */
public final class ForecastDetail {
    public final LocalDate date;
    public final String tempMax;
    public final String tempMin;
    public final String textDay;
    public final String textNight;
    public final String iconDay;

    public ForecastDetail(LocalDate date, String tempMax, String tempMin, String textDay, String textNight, String iconDay) {
        this.date = date;
        this.tempMax = tempMax;
        this.tempMin = tempMin;
        this.textDay = textDay;
        this.textNight = textNight;
        this.iconDay = iconDay;
    }

    @Override
    public boolean equals(Object other) {
        // A null argument also fails instanceof and returns false; the class is final, so no
        // subclass can make equality one-sided.
        if (!(other instanceof ForecastDetail)) {
            return false;
        }
        ForecastDetail item = (ForecastDetail) other;
        return Objects.equals(date, item.date) && Objects.equals(tempMax, item.tempMax)
                && Objects.equals(tempMin, item.tempMin) && Objects.equals(textDay, item.textDay)
                && Objects.equals(textNight, item.textNight) && Objects.equals(iconDay, item.iconDay);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, tempMax, tempMin, textDay, textNight, iconDay);
    }
}
