// Replacement for com.appunite.rx.observables.NetworkObservableProvider (com.appunite.rx is not
// served by any registry), inferred from the app's callers: the source of the device's network state.
package com.appunite.rx.observables;

import javax.annotation.Nonnull;

import rx.Observable;

public interface NetworkObservableProvider {

    /** Emits the current state at once, then each change. */
    @Nonnull
    Observable<NetworkStatus> networkObservable();

    enum NetworkStatus {
        CONNECTED, DISCONNECTED;

        public boolean isConnected() {
            return this == CONNECTED;
        }
    }
}
