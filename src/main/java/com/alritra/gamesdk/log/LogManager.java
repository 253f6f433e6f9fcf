/*
 * Builds tab-separated BI log lines from device and game fields and either posts them to a BI
 * server (reportLog) or appends them to local files through BiLog (writeLog); it also forwards
 * feedback bundles to a feedback endpoint through a Retrofit service. init must run first: it
 * creates feedService, fills staticInfos and sets the log directory handed to BiLog. An enable
 * flag guarded by LOCK gates both logging paths and starts false, so nothing is logged until
 * setEnable(true). Work runs on Rx io or new threads, and results or errors are logged on the
 * Android main thread.
 */
package com.alritra.gamesdk.log;

import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;
import com.alritra.gamesdk.android.TyTransformer;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.log.local.BiLog;
import com.alritra.gamesdk.log.network.LogNetService;
import com.alritra.gamesdk.util.CMacAddr2;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogManager {


    @Deprecated
    private static final String FEED_SERVER = "http://client-log.example/clog/report";

    /**
     * Created by getInstance on its first call and reused for every later call.
     */
    private static LogManager ins = null;
    private LogNetService feedService = null;


    private String logDir;
    private String biServer;

    /**
     * Filled once per init by prepareStaticParams; gatherInfos reads these keys for each line, and
     * getStaticBiInfo hands out this same map.
     */
    private HashMap<String, String> staticInfos = new HashMap<>();

    private final Object LOCK = new Object();

    private boolean enable = false;

    private LogManager() {

    }

    public static LogManager getInstance() {
        if (ins == null) {
            ins = new LogManager();
        }
        return ins;
    }


    /**
     * Order matters: feedService is built first because feedBack and reportLog call it, and BiLog
     * needs the directory before any writeLog call.
     */
    public void init() {
        getFeedNetService(FEED_SERVER);
        prepareStaticParams();
        logDir = SDKWrapper.getInstance().getContext().getFilesDir() + File.separator + "sdklog";

        BiLog.get().init(logDir);
    }



    private void prepareStaticParams() {
        staticInfos.put("cloud_id", SDKWrapper.getInstance().getCloudId());
        staticInfos.put("game_id", SDKWrapper.getInstance().getGameId());
        staticInfos.put("device_id", CMacAddr2.getins().getUuid());
        staticInfos.put("phone_maker", AlriTraUtil.getDeviceProducer());
        staticInfos.put("phone_model", AlriTraUtil.getDeviceName());
        staticInfos.put("phone_carrier", AlriTraUtil.getPhoneType());
    }

    public String getLogDir() {
        return logDir;
    }



    public HashMap<String, String> getStaticBiInfo() {
        return staticInfos;
    }

    /**
     * Clearing feedService makes init build a new default service; static params are collected
     * again, and put overwrites the existing keys.
     */
    public void refreshApi() {
        feedService = null;
        init();
    }

    /**
     * An empty or default server (compared case-insensitively) reuses the cached default service
     * and normalises the name to FEED_SERVER. Any other server builds a new service on every call
     * and replaces the cached one. For example, feedBack("", b) posts to FEED_SERVER.
     */
    private String getFeedNetService(String server) {
        if (TextUtils.isEmpty(server) || server.equalsIgnoreCase(FEED_SERVER)) {
            if (feedService == null) {
                feedService = SDKWrapper.getInstance().getRetrofit(true, FEED_SERVER).create(LogNetService.class);
            }
            server = FEED_SERVER;
        } else {
            feedService = SDKWrapper.getInstance().getRetrofit(true, server).create(LogNetService.class);
        }
        return server;
    }

    /**
     * Every bundle value is turned into text with String.valueOf, so a null value is sent as the
     * string "null". The reply is converted to a JSONObject by TyTransformer.
     */
    public Observable<JSONObject> feedBack(String server, Bundle bundle) {
        server = getFeedNetService(server);
        Set<String> strings = bundle.keySet();
        Iterator<String> iterator = strings.iterator();
        Map<String, String> param = new HashMap<String, String>();
        while (iterator.hasNext()) {
            String next = iterator.next();
            param.put(next, String.valueOf(bundle.get(next)));
        }
        return feedService.feedBack(server, param).compose(TyTransformer.<JSONObject>getJsonTransformer(false))
                ;
    }

    /**
     * This overload only forwards to reportLog, so it is also silenced while enable is false.
     */
    public void feedBack(String eventId, String msg) {
        reportLog(eventId, msg);
    }

    public void setBiServer(String biServer) {
        this.biServer = biServer;
    }

    public void setEnable(boolean enable) {
        synchronized (LOCK) {
            this.enable = enable;
        }
    }

    private void onRequestBack(JSONObject jo) {

            SDKLog.i(jo != null ? jo.toString() : "feed back log json is empty");
        if (jo == null) {
            return;
        }
        if (jo.optJSONObject("result") != null) {
            if (jo.optJSONObject("result") != null && jo.optJSONObject("result").optString("ok").equals("1")) {

                    SDKLog.i("feed back log success!");
            }

        }

    }

    /**
     * The enable check runs under LOCK, but the line is built and posted off that lock on an io
     * thread. extras become the trailing columns after the fixed ones, and the server reply body
     * is only logged.
     */
    public void reportLog(final String eventId, final String... extras) {
        synchronized (LOCK) {
            if (!enable) {
                return;
            }
        }
        SDKLog.i("log reportLog eventId:[" + eventId + "]\tbiServer:[" + biServer + "]");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(buildBiLog(new ArrayList<>(Arrays.asList(extras)), eventId));
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(String s) {
                        String url = biServer;
                        // An unset biServer falls back to a fixed default host.
                        if (TextUtils.isEmpty(url)) {
                            url = "http://203.0.113.10/";
                        }
                        // A trailing slash is added so the "api/bilog5/text" path joins cleanly; a
                        // server "bi" becomes "bi/api/bilog5/text".
                        if (!url.endsWith("/")) {
                            url = url.concat("/");
                        }
                        SDKLog.i("report bi log : " + s);
                        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), s);

                        return feedService.plainPost(url + "api/bilog5/text", body);

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getMessage(), e);

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // string() reads the whole body; a read failure is logged instead of
                            // being passed on.
                            SDKLog.i("reportLog result : " + body.string());
                        } catch (IOException e) {
                            SDKLog.e(e.getMessage(), e);
                        }
                    }
                });
    }

    /**
     * Null or empty varargs become a null list, which gatherInfos treats as no extra columns;
     * otherwise the array is copied into a list.
     */
    public void writeLog(final String eventId, String... extend) {

        if (extend != null && extend.length > 0) {
            writeLog(eventId, new ArrayList<>(Arrays.asList(extend)));
        } else {
            writeLog(eventId, (List<String>) null);
        }
    }

    /**
     * Pipeline: build the line, let BiLog.log append it to the current writing file and emit that
     * file's path, then let moveLog rename the file once it is over the size limit. Any error
     * along the chain ends in onError, which only logs it.
     */
    public void writeLog(final String eventId, List<String> extend) {
        synchronized (LOCK) {
            if (!enable) {
                return;
            }
        }
        Observable.just(extend)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<List<String>, String>() {
                    @Override
                    public String call(List<String> strings) {
                        return buildBiLog(strings, eventId);
                    }
                }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return BiLog.get().log(s);
            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return BiLog.get().moveLog(s);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getMessage(), e);
                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }


    /**
     * Empty or null fields become "0", and embedded tabs become commas so a value cannot shift the
     * columns. The fields are joined with tabs, the trailing tab is removed and a newline ends the
     * line. For example, fields ["a", "", "b\tc"] give "a\t0\tb,c\n". gatherInfos always adds 15
     * fixed fields, so a tab is always present to delete.
     */
    private String buildBiLog(List<String> extend, String eventId) {

        List<String> list = new ArrayList<String>();
        gatherInfos(list, eventId, extend);

        StringBuilder builder = new StringBuilder();
        for (String temp : list) {
            if (TextUtils.isEmpty(temp)) {
                temp = "0";
            }
            builder.append(temp.replaceAll("\t", ","))
                    .append('\t');
        }
        builder.delete(builder.lastIndexOf("\t"), builder.length());
        builder.append('\n');
        return builder.toString();
    }

    /**
     * Column order is fixed: cloud id, constant "1", current time in ms, two "0" columns, event
     * id, uid, game id, client id, device id, "#IP", network type, maker, model, carrier.
     */
    private void gatherInfos(List<String> list, String eventId, List<String> extend) {
        list.add(staticInfos.get("cloud_id"));
        list.add("1");
        list.add(String.valueOf(System.currentTimeMillis()));
        list.add("0");
        list.add("0");
        list.add(eventId);
        list.add(SDKWrapper.getInstance().getUid());
        list.add(staticInfos.get("game_id"));
        // Prefers the live client id and falls back to the stored "alritra_clientId" value.
        list.add(!TextUtils.isEmpty(SDKWrapper.getInstance().getClientId())?SDKWrapper.getInstance().getClientId():SDKWrapper.getInstance().getStringData("alritra_clientId"));
        list.add(staticInfos.get("device_id"));
        list.add("#IP");
        list.add(String.valueOf(AlriTraUtil.getNetworkType4BiLog()));
        list.add(staticInfos.get("phone_maker"));
        list.add(staticInfos.get("phone_model"));
        list.add(staticInfos.get("phone_carrier"));

        getDefaultBiParams();

        if (extend == null) {
            extend = new ArrayList<String>();
        }
        // At most 10 extras are kept, so a line has at most 25 fields; with 12 extras, only the
        // first 10 are written.
        if (extend.size() > 10) {
            list.addAll(extend.subList(0, 10));
        } else {
            list.addAll(extend);
        }
    }


    /**
     * Returns a new four-item list of app id, stored client id, package name and server, in that
     * order.
     */
    public List<String> getDefaultBiParams() {
        List<String> paramsList = new ArrayList<String>();
        paramsList.add(SDKWrapper.getInstance().getAppId());
        paramsList.add(SDKWrapper.getInstance().getStringData("alritra_clientId"));
        paramsList.add(SDKWrapper.getInstance().getContext().getPackageName());
        paramsList.add(SDKWrapper.getInstance().getServer());
        return paramsList;
    }

}
