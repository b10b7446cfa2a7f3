/*
 * Supplies the ViewModelStore to createViewModelLazy by calling ownerProducer on each invocation
 * and casting the result to ViewModelStoreOwner. The dialog's producer is requireParentFragment,
 * so its WeatherViewModel comes from the parent fragment's store.
 */
package app.location;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** 从ownerProducer给出的所有者取得ViewModelStore */
public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final Function0 ownerProducer;

    public ViewModelStoreProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public ViewModelStore invoke() {
        // The cast throws ClassCastException if the producer returns something that is not a
        // ViewModelStoreOwner.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
