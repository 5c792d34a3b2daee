// Stands in for Google Play services' GoogleApiClient (com.google.android.gms.common.api): Play
// services is absent here, so there is nothing to wait for and connect() connects at once.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final List<ConnectionCallbacks> connectionCallbacks;
    private boolean connected;

    GoogleApiClient(List<ConnectionCallbacks> connectionCallbacks) {
        this.connectionCallbacks = connectionCallbacks;
    }

    /**
     * Unlike Play services, which connects later in the background, this stub calls each
     * onConnected, with a null hint, before returning.
     */
    public void connect() {
        connected = true;
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return false;
    }

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks);
        }
    }
}
