/*
 * Wraps one colour int, so a tint can be left unset as null.
 */
package util;

/** The colour an SVG icon is tinted with, as 0xAARRGGBB. */
public final class ColorValue {
    public final int color;

    public ColorValue(int color) {
        this.color = color;
    }
}
