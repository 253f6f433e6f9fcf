package com.alritra.gamesdk.login.model;

/**
 * Gson model of the set-password reply {"result":{"code","info"}}.
 */
public class PwdResetResult {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }
    }
}
