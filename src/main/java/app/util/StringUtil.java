/*
 * A static-only helper with no instances; its one method wraps String.format with a fixed locale.
 */
package app.util;

import java.util.Locale;

public final class StringUtil {

    private StringUtil() {
    }

    /** Formats with the root locale, so digits and separators do not follow the device's. */
    public static String format(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }
}
