package com.alritra.gamesdk.api;

public class AlriTraDiamond {
    private static final class CREATOR {
        private static final AlriTraDiamond ins = new AlriTraDiamond();
    }

    public static AlriTraDiamond getIns() {
        return CREATOR.ins;
    }

    private AlriTraDiamond() {
    }
}
