package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's request (the ad service is not rebuilt): it only keeps what the
 * builder was given.
 */
public final class AdRequest {
    public final Map<Class<?>, Bundle> networkExtras;
    public final List<String> testDevices;

    private AdRequest(Builder builder) {
        networkExtras = builder.networkExtras;
        testDevices = builder.testDevices;
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final List<String> testDevices = new ArrayList<>();

        /** Adds the extras for one mediation adapter. */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            networkExtras.put(adapter, extras);
            return this;
        }

        /** Adds a test device id. */
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
