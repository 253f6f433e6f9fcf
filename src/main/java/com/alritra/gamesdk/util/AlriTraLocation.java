package com.alritra.gamesdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.data.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Reports the player's last known position to the SDK server. The callback gets the server's
 * reply ({"result":{"code":..}}), or a reply of the same shape with code 1 when there is no
 * position or the request fails.
 */
public class AlriTraLocation {

    public static void getLocation(final SDKCallBack.Base1 callback) {
        Location location = lastKnownLocation();
        if (location == null) {
            callback.callback(1, failed("no location"));
            return;
        }
        Bundle params = new Bundle();
        params.putString("appId", SDKWrapper.getInstance().getAppId());
        params.putString("clientId", SDKWrapper.getInstance().getClientId());
        params.putString("userId", SDKWrapper.getInstance().getUid());
        params.putString("authorCode", SDKWrapper.getInstance().getAuthCode());
        params.putString("longitude", String.valueOf(location.getLongitude()));
        params.putString("latitude", String.valueOf(location.getLatitude()));
        String url = SDKWrapper.getInstance().getServer() + "open/v3/user/reportLBS";
        ApiHelper.getInstance().get(url, params, false, null).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                SDKLog.e("report location failed", throwable);
                callback.callback(1, failed(throwable.toString()));
            }

            @Override
            public void onNext(JSONObject json) {
                JSONObject result = json.optJSONObject("result");
                callback.callback(result != null ? result.optInt("code", 1) : 1, json.toString());
            }
        });
    }

    /**
     * The newest fix among the network and GPS providers, or null without one (or without the
     * location permission).
     */
    private static Location lastKnownLocation() {
        LocationManager manager = (LocationManager) SDKWrapper.getInstance().getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                SDKLog.e("no location permission for " + provider);
            } catch (IllegalArgumentException e) {
                SDKLog.i("no location provider " + provider);
            }
        }
        return best;
    }

    private static String failed(String info) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", new JSONObject().put("code", 1).put("info", info));
        } catch (JSONException e) {
            SDKLog.e(e.toString());
        }
        return json.toString();
    }
}
