/*
 * Adapts a one-argument Kotlin function to Android's click listener, so a lambda can be set on a
 * view.
 */
package click;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** A click listener that hands the clicked view to the function it wraps. */
public final class WrappedClickListener implements View.OnClickListener {
    public final Function1<Object, ?> onClick;

    public WrappedClickListener(Function1<Object, ?> onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View view) {
        // The function's return value is dropped.
        onClick.invoke(view);
    }
}
