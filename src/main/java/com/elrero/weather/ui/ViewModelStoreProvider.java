package com.elrero.weather.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import checks.Checks;
import functions.Function0;
import internal.Lambda;

/**
 * Calls the producer each time it is invoked. The produced object must implement
 * ViewModelStoreOwner, or the cast throws ClassCastException.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final Function0 ownerProducer;

    public ViewModelStoreProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        Checks.checkValueNotNull(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
