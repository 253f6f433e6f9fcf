package com.alritra.gamesdk.api;

/**
 * The client id given to AlriTra.init, kept as passed.
 */
public class AlriTraClientID {
    private final String clientId;

    public AlriTraClientID(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        return clientId;
    }
}
