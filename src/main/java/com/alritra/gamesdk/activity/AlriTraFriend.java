package com.alritra.gamesdk.activity;

import com.alritra.gamesdk.api.AlritraCallback;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.config.AlriTraInterface;
import com.alritra.gamesdk.gameutil.GameUtil;

/**
 * Friend and rank calls of the game API. The server work is GameUtil's; this turns its
 * (code, json) answers into the game's callbacks: code 0 is a success, anything else a failure.
 */
public class AlriTraFriend {

    private static SDKCallBack.UserInfo toUserInfo(final AlriTraInterface.FriendCallback friendCallback) {
        return new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                if (code == 0) {
                    friendCallback.onSuccess(msg);
                } else {
                    friendCallback.onFailure(msg);
                }
            }
        };
    }

    public static void friendAdd(String uid, AlriTraInterface.FriendCallback friendCallback) {
        GameUtil.getIns().addFriend(uid, toUserInfo(friendCallback));
    }

    public static void friendDelete(String uid, AlriTraInterface.FriendCallback friendCallback) {
        GameUtil.getIns().deleteFriend(uid, toUserInfo(friendCallback));
    }

    public static void friendRequestVerify(String uid, int agreed, AlriTraInterface.FriendCallback friendCallback) {
        GameUtil.getIns().confirmFriendRequest(uid, agreed, toUserInfo(friendCallback));
    }

    public static void friendList(AlriTraInterface.FriendCallback friendCallback) {
        GameUtil.getIns().getFriendList(toUserInfo(friendCallback));
    }

    public static void friendRequestList(AlriTraInterface.FriendCallback friendCallback) {
        GameUtil.getIns().getFriendRequestList(toUserInfo(friendCallback));
    }

    public static void friendNearby(AlriTraInterface.FriendCallback friendCallback) {
        GameUtil.getIns().getFriendListNearby(toUserInfo(friendCallback));
    }

    public static void friendContact(AlriTraInterface.FriendCallback friendCallback) {
        GameUtil.getIns().getFriendListContact(toUserInfo(friendCallback));
    }

    public static void inviteContact(AlriTraInterface.FriendCallback friendCallback) {
        GameUtil.getIns().inviteContact(toUserInfo(friendCallback));
    }

    public static void getRank(String page, String page_offset, String page_count, final AlritraCallback callback) {
        GameUtil.getIns().getRank(page, page_offset, page_count, new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                callback.onComplete(code, msg);
            }
        });
    }
}
