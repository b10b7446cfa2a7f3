/*
 * Each pair maps a value to its column form and back, and passes null through unchanged. Decimals
 * keep their exact scale as text, so 1.50 is stored as "1.50" and not as 1.5.
 */
package app.weather.converter;

import java.math.BigDecimal;
import java.util.Date;

/** Room type converters: dates are stored as epoch milliseconds, decimals as their plain text. */
public final class Converters {

    public Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }

    public Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    public String fromDecimal(BigDecimal decimal) {
        return decimal == null ? null : decimal.toPlainString();
    }

    public BigDecimal toDecimal(String text) {
        return text == null ? null : new BigDecimal(text);
    }
}
