package com.alritra.gamesdk.android;

/**
 * A failure the SDK server reported, or its reply could not be read; the message holds the
 * server's text.
 */
public class AlriTraException extends RuntimeException {
    public AlriTraException(String message) {
        super(message);
    }
}
