package com.alritra.gamesdk.config;

public class Platform {
    private static final class CREATOR {
        private static final Platform ins = new Platform();
    }

    public static Platform getIns() {
        return CREATOR.ins;
    }

    private Platform() {
    }
}
