package com.alritra.gamesdk.api;

/**
 * Login result as AlriTra maps it from the SDK login codes.
 */
public interface TYLoginListener {
    void onSuccess(int errCode, String message);

    void onFailure(int errCode, String message);

    void onBack();

    void onExtend(int errCode, String message);
}
