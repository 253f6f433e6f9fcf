package com.alritra.gamesdk.login.model;

/**
 * Gson model of the verify-code reply {"result":{"code","info","mobile"}}.
 */
public class VerifyCodeModel {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int code;
        private String info;
        /** 验证码发往的手机号 */
        private String mobile;

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
