package com.alritra.gamesdk.config;

public class AlriTraInterface {

    /**
     * Result of a friend request; result and error are the server's text.
     */
    public interface FriendCallback {
        void onSuccess(String result);

        void onFailure(String error);
    }
}
