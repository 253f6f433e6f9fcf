/*
 * Plain data holder for a friend-related server reply: a command string plus a nested result
 * carrying an info text, an integer code and a friend uid, each set and read through its own
 * setter and getter.
 */
package com.alritra.gamesdk.gameutil.model;

public class FriendResult {

    private String cmd;
    private ResultEntity result;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getCmd() {
        return cmd;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Nested payload of the reply; code is an int and stays 0 until setCode is called, while info
     * and friend_uid stay null until set.
     */
    public static class ResultEntity {

        private String info;
        private int code;
        private String friend_uid;

        public void setInfo(String info) {
            this.info = info;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setFriend_uid(String friend_uid) {
            this.friend_uid = friend_uid;
        }

        public String getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public String getFriend_uid() {
            return friend_uid;
        }
    }
}
