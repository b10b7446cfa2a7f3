/*
 * Loads one SVG file from the assets, tints it when ImageRequest's colour is set, and draws it
 * into a Picture on the calling thread.
 */
package svg;

import android.content.res.AssetManager;
import android.graphics.Picture;
import android.util.Log;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.util.Locale;

/** Loads an SVG icon from the app's assets. A tint colour fills all of its shapes. */
public final class AssetSvgRequestBuilder extends ImageRequest {
    public final AssetManager assets;
    public final String path;

    public AssetSvgRequestBuilder(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    @Override
    public SvgResult load() {
        try {
            SVG svg = SVG.getFromAsset(assets, path);
            RenderOptions options = new RenderOptions();
            if (color != null) {
                // The mask drops alpha, so colour 0xFF336699 gives fill #336699. Locale.ROOT keeps
                // the hex digits the same in every locale.
                options.css(String.format(Locale.ROOT, "* { fill: #%06X; }", color.color & 0xFFFFFF));
            }
            return new SvgResult(svg.renderToPicture(options));
        } catch (IOException | SVGParseException e) {
            Log.e(TAG, "cannot load " + path, e);
            // Errors are logged and give an empty Picture rather than null.
            return new SvgResult(new Picture());
        }
    }
}
