package com.alritra.gamesdk.gameutil;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.gameutil.model.GameUtilModel;
import com.alritra.gamesdk.util.Base64;
import com.alritra.gamesdk.util.BitmapUtil;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKValid;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.util.WXUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import rx.schedulers.Schedulers;

public class GameUtilManager {
    private static GameUtilManager gameUtilManager = null;
    private GameUtilService gameUtilService = null;

    private SDKWrapper sdkWrapper = null;

    public static final String PIC_URL = "PIC_URL";
    public static final String PIC_HEAD_PATH = "PIC_HEAD_PATH";

    public static GameUtilManager getIns() {
        if (gameUtilManager == null) {
            gameUtilManager = new GameUtilManager();
            gameUtilManager.init();
        }
        return gameUtilManager;
    }


    private void init() {
        sdkWrapper = SDKWrapper.getInstance();
        this.gameUtilService = sdkWrapper.getRetrofit().create(GameUtilService.class);
        EventBus.subscribe("NET_POST_LIFE_PIC", onPostLifePic);
        EventBus.subscribe("NET_POST_PREHEAD", onPostPreHead);

        EventBus.subscribe("NET_POST_NATIVE_HEAD", onPostNativeHead);
        EventBus.subscribe("NET_SEND_PARAM", onSendParams);
        EventBus.subscribe("NET_SET_USERINFO", onSetUserInfo);
        EventBus.subscribe("NET_GET_USERINFO", onGetUserInfo);

    }

    public void refreshApi() {
        sdkWrapper = SDKWrapper.getInstance();
        this.gameUtilService = sdkWrapper.getRetrofit().create(GameUtilService.class);
    }



    EventHandler<Object> onGetUserInfo = new EventHandler<Object>() {
        @Override
        public void call(Object o) {
            getUserInfo();
        }
    };

    EventHandler<GameUtilModel.USERINFO> onSetUserInfo = new EventHandler<GameUtilModel.USERINFO>() {
        @Override
        public void call(GameUtilModel.USERINFO userInfo) {
            setUserInfo(userInfo);
        }
    };


    EventHandler<GameUtilModel.NETWORK> onSendParams = new EventHandler<GameUtilModel.NETWORK>() {
        @Override
        public void call(final GameUtilModel.NETWORK network) {
            if (network == null) {
                SDKLog.e("参数为空!");
                return;
            }
            if (network.sendParams == null || TextUtils.isEmpty(network.url)) {
                SDKLog.e("发送参数或者URL不合法");
                return;
            }
            if (TextUtils.isEmpty(network.httpMethod)) {
                network.httpMethod = "GET";//默认GET方法
            }

            Util.sendMsg(network.url, network.sendParams, network.isEncrty, new Util.RequestListener() {
                @Override
                public void onIOException(IOException ex) {
                    network.callback.callback(-1, "网络请求异常!");

                }

                @Override
                public void onFileNotFoundException(FileNotFoundException ex) {
                }

                @Override
                public void onMalformedURLException(MalformedURLException ex) {

                }

                @Override
                public void onComplete(String server, String response) {
                    network.callback.callback(0, response);

                }
            }, null, network.httpMethod);
        }
    };

    EventHandler<GameUtilModel.PIC> onPostPreHead = new EventHandler<GameUtilModel.PIC>() {
        @Override
        public void call(final GameUtilModel.PIC o) {
            if (TextUtils.isEmpty(o.headURL)) {
                SDKLog.e("自定义URL为空!检查!");
                return;
            } else {
                gameUtilService.uploadPreHead(sdkWrapper.getAppId(), sdkWrapper.getClientId(), sdkWrapper.getAuthCode(), sdkWrapper.getUid(), o.headURL)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new EventHandler<JsonObject>() {
                            @Override
                            public void call(JsonObject jsonObject) {
                                SDKLog.d("JSON====>" + jsonObject.toString());
                                EventBus.publish("NET_POST_PIC_BACK", jsonObject.toString());
                            }
                        }, new EventHandler<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                String msg = "exception：" + throwable.toString();
                                EventBus.publish("NET_POST_PIC_BACK", msg);
                            }
                        });
            }
        }
    };

    EventHandler<GameUtilModel.PIC> onPostLifePic = new EventHandler<GameUtilModel.PIC>() {
        @Override
        public void call(GameUtilModel.PIC pic) {
            String headPath = pic.headPath;
            if (!SDKValid.IsValidString(headPath)) {
                pic.uploadCallBack.callback(1, "图片不存在,无法上传!");
            } else {
                Bitmap bmHead = WXUtil.extractThumbNail(headPath, 400, 300, false);
                if (bmHead == null) {
                    pic.uploadCallBack.callback(1, "图片不存在,无法上传!");
                } else {
                    byte[] pData = WXUtil.bmpToByteArray(bmHead, false);
                    String strPic = Base64.encode(pData);
                    gameUtilService.upLoadLifePic(sdkWrapper.getAppId(), sdkWrapper.getClientId(), sdkWrapper.getAuthCode(), sdkWrapper.getUid(), strPic)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new EventHandler<JsonObject>() {
                                @Override
                                public void call(JsonObject jsonObject) {
                                    SDKLog.d("JSON====>" + jsonObject.toString());
                                    EventBus.publish("NET_POST_PIC_BACK", jsonObject.toString());
                                }
                            }, new EventHandler<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                    String msg = "exception：" + throwable.toString();
                                    EventBus.publish("NET_POST_PIC_BACK", msg);
                                }
                            });

                }

            }

        }
    };


    EventHandler<GameUtilModel.PIC> onPostNativeHead = new EventHandler<GameUtilModel.PIC>() {
        @Override
        public void call(GameUtilModel.PIC pic) {

            String headPath = pic.headPath;
            Bitmap bmpHead = BitmapUtil.zipBitmap(headPath, 128, 128);

            if (null != bmpHead) {

                SDKLog.i("encode bitmap to string. size[width:" + bmpHead.getWidth() + ", height:" + bmpHead.getHeight() + "]");

                int quality = 100;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmpHead.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                byte[] bytes = baos.toByteArray();
                SDKLog.i(bytes.length / 1024 + "k");
                while (bytes.length / 1024 > 4) {
                    baos.reset();
                    quality = quality - 15;
                    if (quality <= 0) {
                        pic.uploadCallBack.callback(1, "见鬼了，图片压缩有问题。");
                        return;
                    }
                    bmpHead.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    bytes = baos.toByteArray();
                    SDKLog.i(bytes.length / 1024 + "k");

                }
                String strPic = Base64.encode(bytes);
                gameUtilService.uploadHead(sdkWrapper.getAppId(), sdkWrapper.getClientId(), sdkWrapper.getAuthCode(), sdkWrapper.getUid(), strPic)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new EventHandler<JsonObject>() {
                            @Override
                            public void call(JsonObject jsonObject) {
                                SDKLog.d("JSON====>" + jsonObject.toString());
                                EventBus.publish("NET_POST_PIC_BACK", jsonObject.toString());
                            }
                        }, new EventHandler<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                String msg = "exception：" + throwable.toString();
                                EventBus.publish("NET_POST_PIC_BACK", msg);
                            }
                        });

            } else {
                pic.uploadCallBack.callback(1, "decode bitmap file failed.");
            }
        }
    };


    private void setUserInfo(final GameUtilModel.USERINFO userInfo) {
        gameUtilService.setUserInfo(sdkWrapper.getUid(), sdkWrapper.getAuthCode(), sdkWrapper.getClientId(), sdkWrapper.getAppId()
                , userInfo.platform
                , userInfo.name
                , userInfo.sex
                , userInfo.trueName
                , userInfo.phoneNumber
                , userInfo.idcardno
                , userInfo.address
                , userInfo.headurl)
                .subscribeOn(Schedulers.io())
                .subscribe(new EventHandler<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        SDKLog.d("JSON====>" + jsonObject.toString());
                        if (!TextUtils.isEmpty(userInfo.openId)) {
                            jsonObject.addProperty("openId", userInfo.openId);
                        }
                        EventBus.publish("NET_SET_USERINFO_BACK", jsonObject.toString());
                    }
                }, new EventHandler<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void getUserInfo() {
        gameUtilService.getUserInfo(sdkWrapper.getUid(), sdkWrapper.getAuthCode(), sdkWrapper.getClientId(), sdkWrapper.getAppId())
                .subscribeOn(Schedulers.io())
                .subscribe(new EventHandler<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        SDKLog.d("JSON====>" + jsonObject.toString());
                        EventBus.publish("NET_GET_USERINFO_BACK", jsonObject.toString());
                    }
                }, new EventHandler<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }


}
