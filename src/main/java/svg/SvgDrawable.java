/*
 * Wraps a loaded icon's Picture as a Drawable; prepare readies an ImageView for it by switching
 * the view to software drawing and removing its previous icon.
 */
package svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

/** Shows a loaded icon's Picture in an ImageView. */
public final class SvgDrawable extends PictureDrawable {

    public SvgDrawable(Picture picture) {
        super(picture);
    }

    /** Makes the view draw in software, which pictures need, and clears its old icon. */
    public static void prepare(ImageView view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setImageDrawable(null);
    }
}
