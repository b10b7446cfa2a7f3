/*
 * The three children are typed only as View, so each user casts them to the widget its own layout
 * holds. The root stays private behind getRoot.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A view binding of three views under a LinearLayout, shared by layouts of that shape: the saved
 * place row, the warning row and the warning dialog.
 */
public final class RecycleItemBinding {
    private final LinearLayout root;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public RecycleItemBinding(LinearLayout root, View firstView, View secondView, View thirdView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * The only way to reach the root, since its field is private.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
