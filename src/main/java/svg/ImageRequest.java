/*
 * Base for icon requests: subclasses implement load, and a caller may set color first to tint the
 * icon.
 */
package svg;

import util.ColorValue;

/** A request for an SVG icon, tinted with color when one is set. */
public abstract class ImageRequest {
    public static final String TAG = "ImageRequest";

    public ColorValue color;

    /** Loads and draws the icon on the calling thread; a missing or broken file gives an empty picture. */
    public abstract SvgResult load();
}
