// Stand-in for com.google.android.gms.ads.identifier.AdvertisingIdClient (Google Play services, which
// can't run here), written from the app's caller (AnalyticsDao, which sends the id with each tracking
// hit). There is no Google advertising id here, so the id is a random UUID made once and kept for the
// process's lifetime: the hit is still built and sent, as with a real id, rather than the lookup
// failing and no hit ever being sent.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public final class AdvertisingIdClient {

    private static final Info INFO = new Info(UUID.randomUUID().toString());

    private AdvertisingIdClient() {
    }

    /**
     * Never throws, even on the main thread, which Play services refuses.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return INFO;
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
