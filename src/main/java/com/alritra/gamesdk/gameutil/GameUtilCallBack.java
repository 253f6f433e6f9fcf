package com.alritra.gamesdk.gameutil;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.gameutil.model.GameUtilModel;
import com.alritra.gamesdk.util.SDKLog;

public class GameUtilCallBack {
    private static GameUtilCallBack ins = null;
    private static SDKCallBack.UserInfo upLoadPicCallBack = null;
    private SDKCallBack.UserInfo getUserInfoCallback = null;
    private SDKCallBack.UserInfo setUserInfoCallback = null;
    private SDKCallBack.Weixin weixinShareCallback = null;


    public static GameUtilCallBack getIns() {
        if (ins == null) {
            ins = new GameUtilCallBack();
            ins.init();
        }
        return ins;
    }

    private void init() {

        EventBus.subscribe("NET_SET_USERINFO",new EventHandler() {
            @Override
            public void call(Object o) {
                setUserInfoCallback = ((GameUtilModel.USERINFO) o).callback;
            }
        });

        EventBus.subscribe("NET_SET_USERINFO_BACK",new EventHandler<String>() {
            @Override
            public void call(String o) {
                if (setUserInfoCallback != null)
                {
                    if (o.contains("error"))
                        setUserInfoCallback.callback(1, o);
                    else
                        setUserInfoCallback.callback(0, o);
                }
            }
        });

        EventBus.subscribe("NET_POST_PREHEAD",new EventHandler<GameUtilModel.PIC>() {
            @Override
            public void call(GameUtilModel.PIC o) {
                upLoadPicCallBack = o.uploadCallBack;
            }
        });

        EventBus.subscribe("NET_POST_LIFE_PIC",new EventHandler<GameUtilModel.PIC>() {
            @Override
            public void call(GameUtilModel.PIC o) {
                upLoadPicCallBack = o.uploadCallBack;
            }
        });

        EventBus.subscribe("NET_POST_NATIVE_HEAD",new EventHandler<GameUtilModel.PIC>() {
            @Override
            public void call(GameUtilModel.PIC o) {
                upLoadPicCallBack = o.uploadCallBack;
            }
        });

        EventBus.subscribe("NET_POST_PIC_BACK",new EventHandler<String>() {
            @Override
            public void call(String o) {

                SDKLog.d("post pic msg back====>" + o);
                if (o.contains("error") || o.contains("exception")) {
                    upLoadPicCallBack.callback(1, o);
                } else{
                    upLoadPicCallBack.callback(0, o);
                }
            }
        });

        EventBus.subscribe("NET_GET_USERINFO", new EventHandler() {
            @Override
            public void call(Object o) {
                getUserInfoCallback = (SDKCallBack.UserInfo) o;
            }
        });

        EventBus.subscribe("NET_GET_USERINFO_BACK", new EventHandler<String> () {
            @Override
            public void call(String s) {
                if (getUserInfoCallback != null){
                    getUserInfoCallback.callback(0, s);
                }
            }
        });



    }


}
