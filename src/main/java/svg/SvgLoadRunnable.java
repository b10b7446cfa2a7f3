/*
 * Carries a finished drawable and its view, and run sets the one on the other; posting it lets a
 * worker thread hand the result to the main thread.
 */
package svg;

import android.widget.ImageView;

/** Sets a loaded icon on its view, for posting to the view from another thread. */
public final class SvgLoadRunnable implements Runnable {
    public final ImageRequest request;
    public final ImageView target;
    public final SvgDrawable drawable;

    public SvgLoadRunnable(ImageRequest request, ImageView target, SvgDrawable drawable) {
        this.request = request;
        this.target = target;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        target.setImageDrawable(drawable);
    }
}
