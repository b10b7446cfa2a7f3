/*
 * Holds the Picture that an icon request's load drew the icon into.
 */
package svg;

import android.graphics.Picture;

/** A loaded icon, drawn into a Picture. */
public final class SvgResult {
    public final Picture picture;

    public SvgResult(Picture picture) {
        this.picture = picture;
    }
}
