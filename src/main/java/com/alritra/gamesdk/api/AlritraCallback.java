package com.alritra.gamesdk.api;

/**
 * Result of a request made for the game: retCode and the server's JSON reply.
 */
public interface AlritraCallback {
    void onComplete(int retCode, String retVal);
}
