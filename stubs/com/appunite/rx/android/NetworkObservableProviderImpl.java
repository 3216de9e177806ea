// Replacement for com.appunite.rx.android.NetworkObservableProviderImpl (com.appunite.rx is not
// served by any registry), written from the app's callers: the network state from ConnectivityManager,
// followed through the CONNECTIVITY_ACTION broadcast.
package com.appunite.rx.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.appunite.rx.observables.NetworkObservableProvider;

import javax.annotation.Nonnull;

import rx.Emitter;
import rx.Observable;

public class NetworkObservableProviderImpl implements NetworkObservableProvider {

    @Nonnull
    private final Context context;

    public NetworkObservableProviderImpl(@Nonnull Context context) {
        this.context = context.getApplicationContext();
    }

    @Nonnull
    @Override
    public Observable<NetworkStatus> networkObservable() {
        return Observable.<NetworkStatus>create(emitter -> {
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    emitter.onNext(currentStatus());
                }
            };
            final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            emitter.setCancellation(() -> context.unregisterReceiver(receiver));
            emitter.onNext(currentStatus());
        }, Emitter.BackpressureMode.LATEST).distinctUntilChanged();
    }

    @Nonnull
    private NetworkStatus currentStatus() {
        final ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? NetworkStatus.CONNECTED : NetworkStatus.DISCONNECTED;
    }
}
